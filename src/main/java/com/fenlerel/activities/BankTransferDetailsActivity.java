/*
 * Shows the pay-in instructions for a bank-transfer transaction. It reads the transaction from the
 * launching intent, asks the utilities controller for the deposit bank account of the sending
 * country, and fills the bank fields when the event-bus response arrives. The total shown is the
 * pay-in amount plus service charges, written both inside the instruction text and in the amount
 * field. The close button saves a screenshot of the details panel, after asking for storage
 * permission if needed. Back leads either to the previous screen or to the dashboard.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUtils.DepositBankRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppTrans;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;

public class BankTransferDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bank fields stay as the layout defines them until a successful DepositBankRes fills them in
     * response().
     */
    TextView ref_tv, amount_tv,   bank_name_tv, account_title_tv, swift_code_tv, sort_cord_tv, account_no, details_tv;
    LinearLayout screen_shot_ll;
    Button close_btn;
    ImageView back_btn_iv;

    UtilsController utilsController;
    /**
     * Comes from the "is_from_list" extra. When true, back pops to the caller; otherwise it goes
     * to the dashboard.
     */
    boolean isFromTransaction = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_bank_transfer_details;
    }

    @Override
    protected void tooBarSetting() {

    }

    Activity mContext;
    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        mContext = this;
        utilsController= new UtilsController(this);
        initView();
        if(getIntent().getExtras()!=null){
            appTrans = getIntent().getParcelableExtra("Transactions");
            isFromTransaction = getIntent().getBooleanExtra("is_from_list", false);
            // This progress dialog is closed by hideDialog in both response() and error(), so each
            // request ends by dismissing it.
            showDialog("");
            utilsController.getDepositBankDetails(appTrans.getSendingCountryIso3Code());
        }
        // The sum goes through BigDecimal so the decimal values add exactly. For example, 0.1 +
        // 0.2 gives 0.3 here, where plain double addition gives 0.30000000000000004.
        Double amount = BigDecimal.valueOf(appTrans.getPayInAmount())
                .add(BigDecimal.valueOf(appTrans.getServiceCharges())).doubleValue();

        int color = mContext.getResources().getColor(R.color.app_first_color);
        String.format(mContext.getResources().getString(R.string.bank_details_text),
                amount, (appTrans.getSendingCurrency()));

        // The text is built from three pieces so that only the middle piece (amount and currency)
        // gets the size and colour spans before the three are concatenated.
        SpannableString s1 = new SpannableString("Please transfer the full amount of ");
        SpannableString s2 = new SpannableString(amount+" "+appTrans.getSendingCurrency());
        SpannableString s3 = new SpannableString(" from your bank account to our bank account using the bank details and reference number shown below. " +
                "You can do this by online/telephone banking or by visiting your bank in person.\n\n" +
                "Remember that you need to send the money from a bank account in your name within the next 24 hours from the time of your transaction " +
                "created, otherwise it will be cancelled automatically.");

        // The amount is drawn 1.4 times larger. EXCLUSIVE_EXCLUSIVE keeps the style from spreading
        // to text joined at either edge.
        s2.setSpan(new RelativeSizeSpan(1.4f), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(color), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        details_tv.setText(TextUtils.concat(s1,s2,s3));
        ref_tv.setText(appTrans.getPaymentNumber());
        // The currency code comes first here, while the sentence above puts the amount first.
        amount_tv.setText(appTrans.getSendingCurrency()+" "+amount);
    }

    private void initView(){
        screen_shot_ll = (LinearLayout) findViewById(R.id.screen_shot_ll);
        amount_tv = (TextView) findViewById(R.id.amount_tv);
        ref_tv = (TextView) findViewById(R.id.ref_tv);
        close_btn = (Button) findViewById(R.id.close_btn);

        bank_name_tv = (TextView) findViewById(R.id.bank_name_tv);
        account_title_tv = (TextView) findViewById(R.id.account_title_tv);
        swift_code_tv = (TextView) findViewById(R.id.swift_code_tv);
        sort_cord_tv = (TextView) findViewById(R.id.sort_cord_tv);
        account_no = (TextView) findViewById(R.id.account_no);

        back_btn_iv = (ImageView) findViewById(R.id.back_btn_iv);
        

        details_tv=(TextView)findViewById(R.id.details_tv);

        close_btn.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.close_btn:
                // The close button is made INVISIBLE rather than GONE while takeScreenshot runs,
                // so its space is kept and the captured layout does not shift.
                if(Utility.checkExternalStoragePermission(mContext)) {
                    close_btn.setVisibility(View.INVISIBLE);
                    Utility.takeScreenshot(mContext, screen_shot_ll);
                    close_btn.setVisibility(View.VISIBLE);
                }else {
                    // Without permission a dialog is shown instead, and the capture resumes in
                    // onRequestPermissionsResult if the user grants it.
                    Utility.cameraPermissionDialog(mContext);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(isFromTransaction)
            super.onBackPressed();
        else
            Navigate.goToDashBoard(mContext, true);
    }

    /**
     * On failure only the dialog is hidden, and the bank fields keep their layout defaults.
     */
    @Subscribe
    public void error(Throwable e) {
        hideDialog();
    }
    AppTrans appTrans;

    @Subscribe
    public void response(DepositBankRes response) {
        hideDialog();
        // Only the first entry of the returned list is shown. A non-success code leaves the fields
        // unchanged.
        if(response.getResult().getCode()== Constants.SUCCESS_CODE){
            bank_name_tv.setText(response.getData().get(0).getBankName());
            account_title_tv.setText(response.getData().get(0).getAccountTitle());
            account_no.setText(response.getData().get(0).getAccountNumber());
            swift_code_tv.setText(response.getData().get(0).getSwiftCode());
            sort_cord_tv.setText(response.getData().get(0).getSortCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and the request code is ignored. An empty array,
        // as Android delivers for a cancelled request, skips the capture.
        if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            close_btn.setVisibility(View.INVISIBLE);
            Utility.takeScreenshot(mContext, screen_shot_ll);
            close_btn.setVisibility(View.VISIBLE);
        }
    }
}
