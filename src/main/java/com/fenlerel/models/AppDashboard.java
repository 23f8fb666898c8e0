/*
 * Mutable snapshot of dashboard totals: transaction counts, total amount, beneficiary count,
 * document count and unread message count. Each value is set on its own; nothing here derives one
 * from another.
 */
package com.fenlerel.models;

public class AppDashboard {

    private int TotalTransections;
    /**
     * Held as a double, so a value such as 0.1 is stored only approximately.
     */
    private double TotalAmount;
    private int TotalBene;
    /**
     * Completed and incomplete counts are stored apart from TotalTransections, and their sum is
     * never checked against it.
     */
    private int CompletedTransections;
    private int InCompletedTransections;
    private int TotalIDoc;
    /**
     * Unread count is 0 when never set, the same as a real zero.
     */
    private int TotalUnreadMessages;

    public int getTotalUnreadMessages() {
        return TotalUnreadMessages;
    }

    public void setTotalUnreadMessages(int totalUnreadMessages) {
        TotalUnreadMessages = totalUnreadMessages;
    }

    public int getTotalIDoc() {
        return TotalIDoc;
    }

    public void setTotalIDoc(int totalIDoc) {
        TotalIDoc = totalIDoc;
    }

    public int getInCompletedTransections() {
        return InCompletedTransections;
    }

    public void setInCompletedTransections(int inCompletedTransections) {
        InCompletedTransections = inCompletedTransections;
    }

    public int getCompletedTransections() {
        return CompletedTransections;
    }

    public void setCompletedTransections(int completedTransections) {
        CompletedTransections = completedTransections;
    }

    public int getTotalTransections() {
        return TotalTransections;
    }

    public void setTotalTransections(int totalTransections) {
        TotalTransections = totalTransections;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getTotalBene() {
        return TotalBene;
    }

    public void setTotalBene(int totalBene) {
        TotalBene = totalBene;
    }
}
