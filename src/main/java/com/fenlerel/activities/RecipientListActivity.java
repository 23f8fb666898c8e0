/*
 * Lists the user's beneficiaries fetched through BeneController and lets the user pick, view, edit
 * or add one. Any intent extras switch the screen into transaction mode, where an
 * InProcessTransaction read from "Transactions" is carried along. The @Subscribe response handler
 * filters the list by the transaction's receiving country and pay method, reverses it and binds it
 * to a BeneListAdapter. An empty result shows the empty layout and, in transaction mode, opens the
 * add screen at once. Picking a beneficiary copies its fields into the transaction and moves on to
 * the sending method screen, or to the add/edit screen when bank details are missing; a RESULT_OK
 * from a started screen reloads the list.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenlerel.R;
import com.fenlerel.adapters.BeneListAdapter;
import com.fenlerel.apiResponse.AppBene.GetBeneListRes;
import com.fenlerel.controller.BeneController;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecipientListActivity extends BaseActivity implements BeneListAdapter.ClickListener, View.OnClickListener {
    TextView caption_tv_two,add_recipient;
    ImageView chat_iv, back_btn_iv;
    LinearLayout back_btn_ll, no_item_ll, recycler_view_ll, add_recipient_ll;
    Activity mContext;
    BeneController beneController;
    RecyclerView recipient_rv;
    /**
     * The list the adapter shows; click positions from the adapter and the popup index into it, so
     * it must stay the same list object that was handed to the adapter.
     */
    List<AppBene> benesList = new ArrayList<>();
    /**
     * True only when the starting intent had extras; the response handler, item clicks and the add
     * buttons all branch on it.
     */
    boolean isFromTransaction = false;
    /**
     * Both stay empty outside transaction mode and are copied from the transaction in onViewReady.
     */
    String paymentMethod = "";
    String receivingISO = "";
    InProcessTransaction inProcessTransaction;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        beneController = new BeneController(this);
        initView();
        // The shimmer placeholder runs until a response or error event stops it and hides it.
        mShimmerViewContainer.startShimmer();
        beneController.getBeneList();

        // Any extras at all count as transaction mode, and the transaction is then read from
        // "Transactions" and dereferenced straight away.
        if (getIntent().getExtras() != null) {
            inProcessTransaction = getIntent().getParcelableExtra("Transactions");
            paymentMethod = inProcessTransaction.getPaymentMethod();
            receivingISO = inProcessTransaction.getReceiverCountryISO3();
            isFromTransaction = true;
        }
    }

    private void initView() {
        Typeface AppFontBlack = Utility.getCustomFont(mContext, 3);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        caption_tv_two = findViewById(R.id.caption_tv_two);
        caption_tv_two.setTypeface(Utility.getCustomFont(mContext, 1));
        recipient_rv = findViewById(R.id.recipient_rv);
        back_btn_ll = findViewById(R.id.back_btn_ll);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        // The back row is forced visible; the chat icon is hidden below but still gets a click
        // listener.
        back_btn_ll.setVisibility(View.VISIBLE);
        recycler_view_ll = findViewById(R.id.recycler_view_ll);
        add_recipient_ll = findViewById(R.id.add_recipient_ll);
        no_item_ll = findViewById(R.id.no_item_ll);
        add_recipient = findViewById(R.id.add_recipient);
        titleToolbar = findViewById(R.id.titleToolbar);
        Typeface custom_font = Utility.getCustomFont(mContext, 1);
        chat_iv = findViewById(R.id.chat_iv);
        chat_iv.setVisibility(View.GONE);
        titleToolbar.setText("Beneficiary List");
        titleToolbar.setTypeface(AppFontBlack);
        add_recipient.setOnClickListener(this);
        chat_iv.setOnClickListener(this);
        add_recipient_ll.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recipient_list;
    }

    @Subscribe
    public void error(Throwable error) {
        hideDialog();
        // The empty state is shown only while the shimmer is still visible, i.e. before any
        // response has been handled; an error on a later reload leaves the list already on screen
        // in place.
        if (mShimmerViewContainer.getVisibility() == View.VISIBLE) {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
        }

    }

    /*******************************************************************************************************************************
     ***********GetBeneList  Api Call  **********
     ********************************************************************************************/

    @Subscribe
    public void response(GetBeneListRes listRes) {
        hideDialog();
        // A null or empty data list goes to the else branch, which shows the empty layout and
        // hides the add row.
        if (listRes.getData() != null && listRes.getData().size() > 0) {
            // A new list is built on every response, so a reload replaces the previous entries
            // instead of appending to them.
            benesList = new ArrayList<>();
            if (isFromTransaction) {

                // The transaction's payment method text is turned into the numeric code the
                // beneficiaries carry: "Bank" gives 10, "Wallet" gives 751, anything else keeps 9.
                int vPaymentMethod = 9;
                if (inProcessTransaction.getPaymentMethod().equals("Bank"))
                    vPaymentMethod = 10;
                if (inProcessTransaction.getPaymentMethod().equals("Wallet"))
                    vPaymentMethod = 751;

                for (int i = 0; i < listRes.getData().size(); i++) {

                    // A beneficiary is kept only when both its country ISO code equals the
                    // transaction's receiver ISO3 and its pay method equals that code; e.g. for a
                    // "Wallet" transaction, an entry with pay method 751 and the same ISO is kept,
                    // and one with 10 is dropped.
                    if (listRes.getData().get(i).getBeneCountryIsoCode().equals(inProcessTransaction.getReceiverCountryISO3()) &&
                            vPaymentMethod == listRes.getData().get(i).getBenePayMethod())
                        benesList.add(listRes.getData().get(i));
                }
            } else {
                // Outside transaction mode the server's list is used as it is, and the reverse
                // below reorders that same list in place.
                benesList = listRes.getData();
            }

            // Every entry was filtered out: the empty layout is shown and, in transaction mode,
            // the add button is clicked in code so the add screen opens with the payment method
            // and receiving ISO.
            if (benesList.size() == 0) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                recycler_view_ll.setVisibility(View.GONE);
                no_item_ll.setVisibility(View.VISIBLE);
                if (isFromTransaction) {
                    add_recipient.performClick();
                }
                return;
            }

            // The list is reversed so the server's last entry shows first; the adapter gets this
            // reversed list, so click positions still match benesList.
            Collections.reverse(benesList);
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.VISIBLE);
            no_item_ll.setVisibility(View.GONE);
            add_recipient_ll.setVisibility(View.VISIBLE);
            BeneListAdapter beneListAdapter = new BeneListAdapter(mContext, benesList, isFromTransaction);
            recipient_rv.setLayoutManager(new LinearLayoutManager(mContext));
            recipient_rv.setAdapter(beneListAdapter);
            // The listener is attached after the adapter is set; row clicks arrive in itemClicked
            // with the row position.
            beneListAdapter.setClickListener(this);

        } else {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
            add_recipient_ll.setVisibility(View.GONE);
            if (isFromTransaction) {
                add_recipient.performClick();
            }
        }
    }

    /*******************************************************************************************************************************
     *********************************************IntentResult *********************************************************
     *********************************************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, triggers a new fetch, and the response handler
        // then rebuilds the adapter from scratch.
        if (resultCode == RESULT_OK) {
            beneController.getBeneList();
        }
    }

    /*******************************************************************************************************************************
     ***********ItemClickListener  **********
     ********************************************************************************************/
    @Override
    public void itemClicked(View view, int position) {
        // Three ids are handled: menu_more_ll and list_item pick or open the beneficiary, and
        // menu_iv opens the popup menu; other ids are ignored.
        switch (view.getId()) {
            case R.id.menu_more_ll:
                if (isFromTransaction) {
                    // For a bank transfer the beneficiary needs a bank name plus an account number
                    // or IBAN; without them the user is sent to edit it, with the payment method
                    // but without the transaction, and a toast explains why.
                    if (paymentMethod.equals("Bank")) {
                        String bankName = benesList.get(position).getBeneBankName();
                        String branchName = benesList.get(position).getBeneBranchName();
                        String branchCode = benesList.get(position).getBeneBankBranchCode();
                        String ACNumber = benesList.get(position).getBeneAccountNumber();
                        String beneCNIC = benesList.get(position).getBeneAccountNumber();
                        String bankCode = benesList.get(position).getBeneBankCode();
                        // The IBAN is only a fallback for the completeness check: account number
                        // "" with IBAN "X1" passes, while the transaction still receives the
                        // account number and the IBAN as two separate fields.
                        if (ACNumber == null || ACNumber.equals(""))
                            ACNumber = benesList.get(position).getBeneIBAN();

                        if (bankName == null || bankName.equals("") || ACNumber == null || ACNumber.equals("")) {
                            Navigate.goToAddRecipientActivity(mContext, benesList.get(position), paymentMethod);
                            Utility.toastLong(mContext, "Please update bank information");
                        } else {
                            // The beneficiary's phone, id, name and bank fields are copied into
                            // the shared transaction object, which is then handed to the sending
                            // method screen along with its own sending method code.
                            inProcessTransaction.setReceiverPhoneNumber(benesList.get(position).getBenePhone());
                            inProcessTransaction.setBeneID(benesList.get(position).getBeneID());
                            inProcessTransaction.setReceiverName(benesList.get(position).getBeneName());
                            inProcessTransaction.setReceiverBankName(benesList.get(position).getBeneBankName());
                            inProcessTransaction.setReceiverBranchName(benesList.get(position).getBeneBranchName());
                            inProcessTransaction.setReceiverBankCode(benesList.get(position).getBeneBankCode());
                            inProcessTransaction.setReceiverBankBranchCode(benesList.get(position).getBeneBankBranchCode());
                            inProcessTransaction.setReceiverBankAccountNumber(benesList.get(position).getBeneAccountNumber());
                            inProcessTransaction.setReceiverBankIBAN(benesList.get(position).getBeneIBAN());
                            Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);

                        }
                    } else {
                        // For non-bank methods the same fields are copied except the IBAN, and no
                        // bank check is made.
                        inProcessTransaction.setReceiverPhoneNumber(benesList.get(position).getBenePhone());
                        inProcessTransaction.setBeneID(benesList.get(position).getBeneID());
                        inProcessTransaction.setReceiverName(benesList.get(position).getBeneName());
                        inProcessTransaction.setReceiverBankName(benesList.get(position).getBeneBankName());
                        inProcessTransaction.setReceiverBranchName(benesList.get(position).getBeneBranchName());
                        inProcessTransaction.setReceiverBankCode(benesList.get(position).getBeneBankCode());
                        inProcessTransaction.setReceiverBankBranchCode(benesList.get(position).getBeneBankBranchCode());
                        inProcessTransaction.setReceiverBankAccountNumber(benesList.get(position).getBeneAccountNumber());
                        Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                    }
                } else {
                    // Outside transaction mode the beneficiary is passed to the create transaction
                    // screen with true.
                    Navigate.goToCreateTransActivity(mContext, benesList.get(position), true);
                }
                break;
            // Tapping the row mirrors menu_more_ll with two differences: an incomplete bank
            // beneficiary is opened for editing together with the transaction, and the sending
            // method screen is reached only when Utility.isUserProfileCompleted is true, otherwise
            // the profile screen opens with true.
            case R.id.list_item:
                if (isFromTransaction) {
                    if (paymentMethod.equals("Bank")) {
                        String bankName = benesList.get(position).getBeneBankName();
                        String branchName = benesList.get(position).getBeneBranchName();
                        String branchCode = benesList.get(position).getBeneBankBranchCode();
                        String ACNumber = benesList.get(position).getBeneAccountNumber();
                        String bankCode = benesList.get(position).getBeneBankCode();
                        if (ACNumber == null || ACNumber.equals(""))
                            ACNumber = benesList.get(position).getBeneIBAN();

                        // Only the bank name and account number or IBAN are checked here; the
                        // branch code is not required.
                        if (bankName == null || bankName.equals("") || ACNumber == null || ACNumber.equals("")) {
                            Navigate.goToAddRecipientActivity(mContext, benesList.get(position), paymentMethod, inProcessTransaction);
                            Utility.toastLong(mContext, "Please update bank information");
                        } else {
                            inProcessTransaction.setReceiverPhoneNumber(benesList.get(position).getBenePhone());
                            inProcessTransaction.setBeneID(benesList.get(position).getBeneID());
                            inProcessTransaction.setReceiverName(benesList.get(position).getBeneName());
                            inProcessTransaction.setReceiverBankName(benesList.get(position).getBeneBankName());
                            inProcessTransaction.setReceiverBranchName(benesList.get(position).getBeneBranchName());
                            inProcessTransaction.setReceiverBankCode(benesList.get(position).getBeneBankCode());
                            inProcessTransaction.setReceiverBankBranchCode(benesList.get(position).getBeneBankBranchCode());
                            inProcessTransaction.setReceiverBankAccountNumber(benesList.get(position).getBeneAccountNumber());
                            inProcessTransaction.setReceiverBankIBAN(benesList.get(position).getBeneIBAN());
                            if (Utility.isUserProfileCompleted(mContext)) {
                                Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);

                            } else {
                                Navigate.goToProfileActivity(mContext, true);
                            }
                        }
                    } else {
                        inProcessTransaction.setReceiverPhoneNumber(benesList.get(position).getBenePhone());
                        inProcessTransaction.setBeneID(benesList.get(position).getBeneID());
                        inProcessTransaction.setReceiverName(benesList.get(position).getBeneName());
                        inProcessTransaction.setReceiverBankName(benesList.get(position).getBeneBankName());
                        inProcessTransaction.setReceiverBranchName(benesList.get(position).getBeneBranchName());
                        inProcessTransaction.setReceiverBankCode(benesList.get(position).getBeneBankCode());
                        inProcessTransaction.setReceiverBankBranchCode(benesList.get(position).getBeneBankBranchCode());
                        inProcessTransaction.setReceiverBankAccountNumber(benesList.get(position).getBeneAccountNumber());
                        inProcessTransaction.setReceiverBankIBAN(benesList.get(position).getBeneIBAN());
                        if (Utility.isUserProfileCompleted(mContext)) {
                            Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);

                        } else {
                            Navigate.goToProfileActivity(mContext, true);
                        }
                    }
                } else {
                    // Outside transaction mode tapping a row opens that beneficiary on the add
                    // recipient screen.
                    Navigate.goToAddRecipientActivity(mContext, benesList.get(position));
                }
                break;

            case R.id.menu_iv:
                showPopUpMenu(view, position);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            // Both the add row and the add text start the same action; in transaction mode the
            // payment method, receiving ISO and transaction are passed along.
            case R.id.add_recipient_ll:
            case R.id.add_recipient:
                if (isFromTransaction)
                    Navigate.goToAddRecipientActivity(mContext, paymentMethod, receivingISO, inProcessTransaction);
                else {
                    Navigate.goToAddRecipientActivity(mContext);
                }


                break;
            // The chat icon is hidden in initView, so this path runs only if something makes it
            // visible again.
            case R.id.chat_iv:

                Navigate.goToComplaintActivity(mContext);

                break;
        }
    }

    /*POPUP WINDOW*/
    private void showPopUpMenu(View view, final int pos) {
        // pos is captured now but used only when a menu item is chosen, and benesList is read at
        // that moment, so a reload in between makes pos index the new list.
        PopupMenu popup = new PopupMenu(mContext, view);
        try {
            // force menu icons to be shown through the hidden menu API
            Method setOptionalIcons = popup.getMenu().getClass()
                    .getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            setOptionalIcons.setAccessible(true);
            setOptionalIcons.invoke(popup.getMenu(), true);
        } catch (Exception e) {
            e.printStackTrace();

        }
// inflate menu to popup
        popup.getMenuInflater().inflate(R.menu.recipient_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.details:
                    // Details and edit lead to the same screen, with the payment method and
                    // transaction added in transaction mode.
                    case R.id.edit_recipient:

                        if (isFromTransaction) {
                            Navigate.goToAddRecipientActivity(mContext, benesList.get(pos), paymentMethod, inProcessTransaction);

                        } else {
                            Navigate.goToAddRecipientActivity(mContext, benesList.get(pos));
                        }

                        break;

                    case R.id.send_money:

                        if (isFromTransaction) {
                            if (paymentMethod.equals("Bank")) {
                                String bankName = benesList.get(pos).getBeneBankName();
                                String branchName = benesList.get(pos).getBeneBranchName();
                                String branchCode = benesList.get(pos).getBeneBankBranchCode();
                                String ACNumber = benesList.get(pos).getBeneAccountNumber();
                                String beneCNIC = benesList.get(pos).getBeneAccountNumber();
                                String bankCode = benesList.get(pos).getBeneBankCode();
                                if (ACNumber == null || ACNumber.equals(""))
                                    ACNumber = benesList.get(pos).getBeneIBAN();

                                // This check is stricter than the row-click paths: the branch code
                                // is required too, so a beneficiary with a bank name and account
                                // number but an empty branch code is sent to the edit screen.
                                if (bankName == null || bankName.equals("") || branchCode == null || branchCode.equals("") || ACNumber == null || ACNumber.equals("")) {
                                    Navigate.goToAddRecipientActivity(mContext, benesList.get(pos), paymentMethod);
                                    Utility.toastLong(mContext, "Please update bank information");
                                } else {
                                    inProcessTransaction.setReceiverPhoneNumber(benesList.get(pos).getBenePhone());
                                    inProcessTransaction.setBeneID(benesList.get(pos).getBeneID());
                                    inProcessTransaction.setReceiverName(benesList.get(pos).getBeneName());
                                    inProcessTransaction.setReceiverBankName(benesList.get(pos).getBeneBankName());
                                    inProcessTransaction.setReceiverBranchName(benesList.get(pos).getBeneBranchName());
                                    inProcessTransaction.setReceiverBankCode(benesList.get(pos).getBeneBankCode());
                                    inProcessTransaction.setReceiverBankBranchCode(benesList.get(pos).getBeneBankBranchCode());
                                    inProcessTransaction.setReceiverBankAccountNumber(benesList.get(pos).getBeneAccountNumber());
                                    inProcessTransaction.setReceiverBankIBAN(benesList.get(pos).getBeneIBAN());
                                    Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);

                                }
                            } else {
                                inProcessTransaction.setReceiverPhoneNumber(benesList.get(pos).getBenePhone());
                                inProcessTransaction.setBeneID(benesList.get(pos).getBeneID());
                                inProcessTransaction.setReceiverName(benesList.get(pos).getBeneName());
                                inProcessTransaction.setReceiverBankName(benesList.get(pos).getBeneBankName());
                                inProcessTransaction.setReceiverBranchName(benesList.get(pos).getBeneBranchName());
                                inProcessTransaction.setReceiverBankCode(benesList.get(pos).getBeneBankCode());
                                inProcessTransaction.setReceiverBankBranchCode(benesList.get(pos).getBeneBankBranchCode());
                                inProcessTransaction.setReceiverBankAccountNumber(benesList.get(pos).getBeneAccountNumber());
                                Navigate.goToSendingMethodActivity(mContext, inProcessTransaction.getSendingMethodCode(), inProcessTransaction);
                            }
                        } else {
                            Navigate.goToCreateTransActivity(mContext, benesList.get(pos), true);
                        }


                        break;


                }
                // Returns true for every item, handled or not.
                return true;
            }
        });
// showing popup menu
        popup.show();
    }

    @Override
    protected void tooBarSetting() {
    }
}
