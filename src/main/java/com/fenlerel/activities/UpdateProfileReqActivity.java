/*
 * Shows the user's saved email, first and last name and phone, read from shared preferences, and
 * sends a free-text description as a complaint of type "Profile Change Request" through
 * UtilsController. Submitting shows a progress dialog, and the result comes back through the
 * EventBus subscriber methods rather than as a return value. An error only closes the dialog. A
 * success response with the success code shows a status dialog, and its button sets RESULT_OK and
 * closes the screen. validateFields compares the edited fields with the saved values and marks the
 * first empty one as required.
 */
package com.fenlerel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fenlerel.R;
import com.fenlerel.apiResponse.AppUtils.CreateComplaintRes;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.databinding.UpdateNameReqBinding;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.models.AppComplaint;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import org.greenrobot.eventbus.Subscribe;

public class UpdateProfileReqActivity extends BaseActivity implements View.OnClickListener {

    public static final int CODE = 451;

    Activity mContext;

    UtilsController utilsController;

    SharedPreferenceManager app_sp;

    UpdateNameReqBinding binding;

    @Override
    protected int getContentView() {
        return R.layout.activity_update_profile_req;
    }

    @Override
    protected void tooBarSetting() {
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        this.mContext = this;
        utilsController = new UtilsController(this);
        app_sp = new SharedPreferenceManager(mContext);
        // The binding is created here, before initView, because initView reads every view through
        // it.
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_update_profile_req);
        initView();
    }

    private void initView() {
        // These preference keys give the starting text for the four edit fields, and
        // validateFields reads the same keys to detect a change.
        String email = app_sp.getString("user_email");
        String first_name = app_sp.getString("first_name");
        String last_name = app_sp.getString("last_name");
        String phone = app_sp.getString("phone_no");

        binding.firstNameEt.setText(first_name);
        binding.lastNameEt.setText(last_name);
        binding.emailAddressEt.setText(email);
        binding.phoneEt.setText(phone);

        // The back button and title live inside the included top layout, so they are looked up by
        // id through binding.topLayout.
        binding.topLayout.findViewById(R.id.back_btn_iv).setOnClickListener(this);
        binding.submitBtn.setOnClickListener(this);

        TextView titleToolbar = (TextView) binding.topLayout.findViewById(R.id.titleToolbar);
        titleToolbar.setText("Request For Update");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn_iv:
                onBackPressed();
                break;
            case R.id.submit_btn:
                AppComplaint complaint = new AppComplaint();
                // An empty or blank description gives only the header line; otherwise the trimmed
                // text follows a blank line, e.g. "  new address " becomes "Information change to
                // :\n\nnew address".
                complaint.setBody(!binding.descriptionEt.getText().toString().trim().equals("")?"Information change to :\n\n" + binding.descriptionEt.getText().toString().trim():"Information change to :\n");
                complaint.setComplaintType("Profile Change Request");
                // The dialog opened here is closed by addMesage or error, whichever event arrives
                // for this request.
                showDialog("Please wait...");
                utilsController.createComplaint(complaint);
                Utility.hideKeyboard(mContext);
                break;
        }
    }

    /**
     * Returns true only when at least one field differs from its saved value and none of the four
     * is empty after trimming; an empty field gets a "Required" error and returns false.
     */
    private boolean validateFields() {

        String firstName = binding.firstNameEt.getText().toString().trim();
        String lastName = binding.lastNameEt.getText().toString().trim();
        String phone = binding.phoneEt.getText().toString().trim();
        String emailAddress = binding.emailAddressEt.getText().toString().trim();

        String one_email  = app_sp.getString("user_email");
        String appFirstName = app_sp.getString("first_name");
        String appLastName = app_sp.getString("last_name");
        String appPhone = app_sp.getString("phone_no");

        int flag = 1;
        String message = "";
        boolean isChange = false;

        // All four trimmed fields equal their saved values, so nothing changed and the status
        // dialog is shown with the message below.
        if ((emailAddress.equals(one_email) && (firstName.equals(appFirstName) && (lastName.equals(appLastName) &&  (phone.equals(appPhone)))))) {
            isChange = false;
            message = "Please update something from the given fields for submitting your request to admin";
        }
        else if (firstName.equals("")) {
            binding.firstNameEt.setError("Required");
            flag = 0;
        }
        else if (lastName.equals("")) {
            binding.lastNameEt.setError("Required");
            flag = 0;
        }
        else if (phone.equals("")) {
            binding.phoneEt.setError("Required");
            flag = 0;
        }
        else if (emailAddress.equals("")) {
            binding.emailAddressEt.setError("Required");
            flag = 0;
        } else {
            flag = 0;
            isChange = true;
        }

        // flag stays 1 only in the no-change branch, so the dialog appears only there; the other
        // branches set flag to 0.
        if (flag != 0) {
            CustomDialog.statusDialog(32, message, mContext, null);
        }

        return isChange;
    }

    @Subscribe
    public void error(Throwable error) {
        hideDialog();
    }

    @Subscribe
    public void addMesage(CreateComplaintRes response) {
        hideDialog();
        // For any other result code, the dialog is closed and the screen stays open with no
        // message.
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            CustomDialog.statusDialog(31, "Your complaint has been created and we will get back to you shortly!", mContext, new DialogClick() {
                @Override
                public void statusDialogButtonClick(boolean isPositive) {
                    // Result -1 equals Activity.RESULT_OK; it is set before the screen finishes,
                    // which sends it.
                    setResult(-1);
                    onBackPressed();
                }
            });
        }
    }
}
