/*
 * Lets the user add a new document with one or two attachments, or view and update an existing one
 * passed in the intent extras under "document". onViewReady binds the views, fills the form from
 * an existing document through updateUI, then requests the document types and countries; their
 * replies arrive on the @Subscribe handlers docTypeRes and countryResponse. Choosing a type,
 * either from the type screen result (request code 34001) or from the spinner, changes which
 * fields, labels and attachment slots are shown. Camera, gallery and PDF results fill file1 or
 * file2, and the fileOne flag decides which. Save runs validateFields and then either uploads a
 * multipart request in addDoc, with progress reported through UploadCallbacks, or hands the edited
 * AppDoc to DocController, whose reply arrives in addDocResult.
 */
package com.fenlerel.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenlerel.R;
import com.fenlerel.apiResponse.AppDocs.AddDocRes;
import com.fenlerel.apiResponse.AppResult;
import com.fenlerel.apiResponse.AppUtils.CountriesRes;
import com.fenlerel.apiResponse.AppUtils.StaticListRes;
import com.fenlerel.controller.DocController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.customViews.MyTextView;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.models.AppDoc;
import com.fenlerel.models.Country;
import com.fenlerel.models.StaticListModel;
import com.fenlerel.retrofit.ApiClient;
import com.fenlerel.retrofit.ApiInterface;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Encryption;
import com.fenlerel.utilities.FileUtils;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.ProgressRequestBody;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is itself the click, date-set, spinner-selection and upload-progress listener, so
 * `this` is what init, openExpiryDatePicker and each ProgressRequestBody receive.
 */
public class AddDocActivity extends BaseActivity
        implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        AdapterView.OnItemSelectedListener, ProgressRequestBody.UploadCallbacks {

    /**
     * The first and second attachments to upload, null until picked. addDoc reads file1 without a
     * null check, which is safe only because validateFields rejects a null file1 for new documents
     * before addDoc is called.
     */
    File file1, file2;
    SharedPreferenceManager app_sp;
    String file1Type = "image/*";
    String file2Type = "image/*";
    /**
     * Set true when the chosen type id is "1". openExpiryDatePicker then limits the issue date to
     * the last ten years.
     */
    boolean doTypeIsPassport = false;
    AddDocActivity mContext;
    Bundle bundle;
    private BottomSheetDialog dialog;
    private GradientDrawable bgShape;
    /**
     * imageUri1 and imageUri2 are file URIs of the camera output for each slot.
     * onSaveInstanceState keeps them so the TAKE_PICTURE result can still be read if the activity
     * is recreated while the camera is open.
     */
    private Uri imageUri, imageUri1, imageUri2;
    /**
     * Records which date field the open picker edits ("expiry" or anything else for issue).
     * openExpiryDatePicker sets it and onDateSet reads it.
     */
    String status;
    /**
     * Picks the slot that the next camera, gallery or PDF result fills: true for the first
     * attachment, false for the second. Taps on show_image_ll and show_image_ll2 set it, and it is
     * saved across recreation.
     */
    boolean fileOne = true;
    boolean isPDFFile = false;
    /**
     * True while an add upload is in flight; both addDoc callbacks clear it.
     */
    boolean isSent = false;
    /**
     * Set by updateUI when the existing document has no back image. While set, the second slot
     * stays hidden for types "3" and "507".
     */
    boolean isFromList = false;
    /**
     * Server document types shown in the spinner, in the same order as documentList without its
     * leading prompt entry. That order is why onItemSelected reads index position - 1.
     */
    List<StaticListModel> staticDocList;
    ArrayList<String> documentList;
    AppDoc editDoc;
    /**
     * Chosen type id. An empty string means no type, which validateFields reports and which blocks
     * the edit path.
     */
    String docType = "";
    String docTypeName = "";
    String imageBody = "", imageBody2 = "";
    DatabaseHandler dbHandler;
    List<Country> countryList;
    List<String> nationalityList;
    DocController docController;
    UtilsController utilsController;
    /**
     * ISO3 code of the chosen issuer country. The placeholder "Select Country" means nothing was
     * chosen, and validateFields tests for it.
     */
    String countryISO3 = "Select Country";
    ProgressBar dialogProgressBar;
    TextView dialogProgressText;

    ImageLoader imageLoader;
    TextView titleToolbar;
    ImageView back_btn_iv;
    LinearLayout doc_desc_ll, issue_date_ll, expiry_date_ll, country_ll;
    LinearLayout doc_guide_ll, add_doc_ll, signature_page_ll, photo_page_ll, dummy_iv_page_ll;
    LinearLayout show_image_ll, show_image_ll2;
    TextInputEditText et_doc_number_desc, et_issuer_country, et_issuedate, et_expirydate;
    TextInputEditText et_docnumber, et_document_type;
    MyTextView selectFile, selectFile2;
    Spinner doc_spinner;
    ImageView show_image, show_image2, show_image_ph, show_image2_ph;
    ImageView dummy_image, issue_country_flag;
    ProgressBar progressBar, progressBar2;
    AppCompatButton btn_continue;
    TextView photo_page_tv, signature_page_tv;

    @Override
    protected int getContentView() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_create_document;
    }

    @Override
    protected void tooBarSetting() {

    }

    /**
     * Keeps the camera target URIs and the slot flag so a recreated activity can still find the
     * photo the camera wrote.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri1", imageUri1);
        outState.putParcelable("imageUri2", imageUri2);
        outState.putBoolean("fileOne", fileOne);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, Intent intent) {
        // init must run before updateUI, because updateUI writes into the views that init binds.
        super.onViewReady(savedInstanceState, intent);
        mContext = AddDocActivity.this;
        // Restores the camera URIs and slot flag written by onSaveInstanceState. Without them, the
        // TAKE_PICTURE branch would read a null URI after recreation.
        if (savedInstanceState != null) {
            imageUri1 = savedInstanceState.getParcelable("imageUri1");
            imageUri2 = savedInstanceState.getParcelable("imageUri2");
            fileOne = savedInstanceState.getBoolean("fileOne", true);
        }
        app_sp = new SharedPreferenceManager(AddDocActivity.this);
        dbHandler = new DatabaseHandler(mContext);
        docController = new DocController(mContext);
        utilsController = new UtilsController(mContext);

        // The shared ImageLoader is initialised here because updateUI uses it to show the remote
        // attachments of an existing document.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();

        init();
        titleToolbar.setText("Add New Document");

        // The extras are kept in a field because addDoc's success callback reads
        // "is_from_transaction" from them to pick where to go next.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            editDoc = bundle.getParcelable("document");
            if (editDoc != null) {
                updateUI(editDoc);
                titleToolbar.setText(mContext.getResources().getString(R.string.update_document));
            }
        }
        // The empty progress dialog stays up until docTypeRes or error calls hideDialog.
        showDialog("");
        utilsController.getStaticList("DOCUMENTTYPES");
        utilsController.getCountries("9");
    }

    /**
     * Switches the screen to view/update mode for an existing document. It skips the guide, shows
     * the form, locks the type field and loads both attachments from their URLs. An issuer code of
     * "Sel" is treated as no country and hides the country row.
     */
    private void updateUI(AppDoc document) {
        if (document.getIssuerCountryIsoCode().equals("Sel")) {
            country_ll.setVisibility(View.GONE);
        } else {
            country_ll.setVisibility(View.VISIBLE);
        }

        doc_guide_ll.setVisibility(View.GONE);
        add_doc_ll.setVisibility(View.VISIBLE);
        btn_continue.setVisibility(View.VISIBLE);
        btn_continue.setText("Update");

        // docType keeps the existing type so validateFields and editDoc work with it unchanged.
        docType = document.getDocType();
        et_document_type.setText(document.getDocTypeName());
        et_docnumber.setText(document.getDocNumber());
        btn_continue.setText(mContext.getResources().getString(R.string.update));
        titleToolbar.setText(mContext.getResources().getString(R.string.view_document));
        countryISO3 = document.getIssuerCountryIsoCode();
        et_document_type.setText(document.getDocTypeName());
        // The type cannot be changed while editing; the spinner is also disabled later by
        // docTypeRes.
        et_document_type.setEnabled(false);
        if (document.getDocTypeOther() != null &&
                !document.getDocTypeOther().equals("")) {
            doc_desc_ll.setVisibility(View.VISIBLE);
            et_doc_number_desc.setText(document.getDocTypeOther());
        }
        // A PDF URL cannot be drawn by the image loader, so a PDF icon is shown instead and the
        // slot label is hidden.
        if (document.getDocBodyURL().contains(".pdf")) {
            show_image.setImageResource(R.drawable.pdficon);
            selectFile.setVisibility(View.GONE);
        } else if (document.getDocBodyURL() != null &&
                !document.getDocBodyURL().equals("")) {
            String imgURL = document.getDocBodyURL();
            show_image_ll.setVisibility(View.VISIBLE);
            // The listener shows this slot's progress bar while loading. On success it swaps the
            // placeholder for the image and makes the image tappable, so onClick opens the full
            // attachment in a web view.
            ImageLoadingListener listener = new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                    show_image.setImageBitmap(loadedImage);
                    show_image_ph.setVisibility(View.GONE);
                    show_image.setVisibility(View.VISIBLE);
                    show_image.setOnClickListener(mContext);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                    progressBar.setVisibility(ProgressBar.INVISIBLE);
                }
            };

            imageLoader.displayImage(imgURL, show_image, listener);
        }
        // The second attachment follows the same rules as the first: a PDF icon for ".pdf" URLs,
        // and otherwise a remote image load with its own progress bar.
        if (document.getDocBodyBackURL().contains(".pdf")) {
            show_image2.setImageResource(R.drawable.pdficon);
            selectFile2.setVisibility(View.GONE);

        } else if (document.getDocBodyBackURL() != null &&
                !document.getDocBodyBackURL().equals("")) {
            String imgURL = document.getDocBodyBackURL();
            ImageLoadingListener listener = new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar2.setVisibility(ProgressBar.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar2.setVisibility(ProgressBar.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar2.setVisibility(ProgressBar.INVISIBLE);
                    show_image2.setImageBitmap(loadedImage);
                    show_image2.setVisibility(View.VISIBLE);
                    show_image2.setOnClickListener(mContext);
                    show_image2_ph.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                    progressBar2.setVisibility(ProgressBar.INVISIBLE);
                }
            };
            imageLoader.displayImage(imgURL, show_image2, listener);
            show_image_ll2.setVisibility(View.VISIBLE);
            selectFile2.setText("Back");
        } else {
            isFromList = true;
            show_image_ll2.setVisibility(View.GONE);
        }

        // Server dates are turned into display format. An expiry of "0000-00-00" means the
        // document has none, so the expiry row is hidden.
        et_issuedate.setText(Utility.userDateStringFormat(document.getDocIssueDate()));
        if(!document.getDocExpireDate().equals("0000-00-00")) {
            et_expirydate.setText(Utility.userDateStringFormat(document.getDocExpireDate()));
        } else {
            expiry_date_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, applies fonts and registers the activity as listener. The spinner starts
     * from the docTypes array resource; docTypeRes later replaces it with the server list. The
     * continue button stays hidden until a type is chosen or updateUI shows it.
     */
    private void init() {
        Typeface typeRegular = Utility.getCustomFont(mContext, 2);
        Typeface typeSemiBold = Utility.getCustomFont(mContext, 1);
        back_btn_iv = findViewById(R.id.back_btn_iv);
        titleToolbar = findViewById(R.id.titleToolbar);
        titleToolbar.setTypeface(typeRegular);
        doc_desc_ll = findViewById(R.id.doc_desc_ll);
        issue_date_ll = findViewById(R.id.issue_date_ll);
        expiry_date_ll = findViewById(R.id.expiry_date_ll);
        et_doc_number_desc = findViewById(R.id.et_doc_number_desc);
        et_issuer_country = findViewById(R.id.et_issuer_country);
        country_ll = findViewById(R.id.country_ll);
        selectFile = findViewById(R.id.selectFile);
        selectFile2 = findViewById(R.id.selectFile2);
        et_issuedate = findViewById(R.id.et_issuedate);
        et_expirydate = findViewById(R.id.et_expirydate);
        et_docnumber = findViewById(R.id.et_Docnumber);
        et_document_type = findViewById(R.id.et_doc_type);
        doc_spinner = findViewById(R.id.spinner_documents);
        // Placeholder entries only. onItemSelected ignores any position other than 0 until
        // staticDocList has been filled.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item, mContext.getResources()
                .getStringArray(R.array.docTypes));
        doc_spinner.setAdapter(aa);
        doc_spinner.setPrompt("Title");
        show_image = findViewById(R.id.show_image);
        show_image2 = findViewById(R.id.show_image2);
        show_image_ph = findViewById(R.id.show_image_ph);
        show_image2_ph = findViewById(R.id.show_image2_ph);
        show_image_ll = findViewById(R.id.show_image_ll);
        show_image_ll2 = findViewById(R.id.show_image_ll2);
        progressBar = findViewById(R.id.progressBar);
        progressBar2 = findViewById(R.id.progressBar2);
        et_expirydate.setOnClickListener(this);
        et_issuedate.setOnClickListener(this);
        doc_spinner.setOnItemSelectedListener(this);
        btn_continue = findViewById(R.id.btn_continue);
        btn_continue.setTypeface(typeSemiBold);
        btn_continue.setOnClickListener(this);
        show_image_ll.setOnClickListener(this);
        show_image_ll2.setOnClickListener(this);
        back_btn_iv.setOnClickListener(this);
        country_ll.setOnClickListener(this);
        et_issuer_country.setOnClickListener(this);
        et_document_type.setOnClickListener(this);
        et_docnumber.setTypeface(typeSemiBold);
        doc_guide_ll = findViewById(R.id.doc_guide_ll);
        add_doc_ll = findViewById(R.id.add_doc_ll);
        dummy_image = findViewById(R.id.dummy_image);
        signature_page_ll = findViewById(R.id.signature_page_ll);
        photo_page_ll = findViewById(R.id.photo_page_ll);
        dummy_iv_page_ll = findViewById(R.id.dummy_iv_page_ll);
        photo_page_tv = findViewById(R.id.photo_page_tv);
        signature_page_tv = findViewById(R.id.signature_page_tv);
        issue_country_flag = findViewById(R.id.issue_country_flag);
        photo_page_ll.setOnClickListener(this);
        signature_page_ll.setOnClickListener(this);
        btn_continue.setVisibility(View.GONE);

    }


    /**
     * Routes every registered click. Date fields open pickers, the type and country fields open
     * selection screens, the attachment slots open either the picker sheet (new document) or a web
     * view (existing document), and btn_continue drives the two-stage submit.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country_ll:
            case R.id.et_issuer_country: {
                // Opens country selection with request code CODE. onActivityResult reads the
                // chosen Country from the "country" extra under that code.
                Navigate.goToSelectionActivity(mContext, 360, CODE);
            }
            break;

            case R.id.et_doc_type:
                // The chosen type comes back to onActivityResult, which reads "doctype" and
                // "doctype_name" from results with request code 34001.
                Navigate.goToDocTypeActivity(mContext);
                break;
            // Opening the attachment URL only makes sense for an existing document, so taps do
            // nothing for a new one.
            case R.id.show_image: {
                if (editDoc != null) {
                    Navigate.goToWebViewActivity(mContext, editDoc.getDocBodyURL(), "Attachment 1");
                }
            }
            break;
            case R.id.show_image2: {
                if (editDoc != null) {
                    Navigate.goToWebViewActivity(mContext, editDoc.getDocBodyBackURL(), "Attachment 2");
                }
            }
            break;
            // The button label is the stage marker. "Agree & Continue", set once a type is picked,
            // hides the guide, shows the form and relabels the button "Save". Any other label
            // validates and submits. onActivityResult compares against "Save", so these strings
            // must stay in step.
            case R.id.btn_continue: {
                if (btn_continue.getText().toString().equals("Agree & Continue")) {
                    doc_guide_ll.setVisibility(View.GONE);
                    add_doc_ll.setVisibility(View.VISIBLE);
                    btn_continue.setText("Save");
                } else {
                    String docNumber = et_docnumber.getText().toString();
                    String expiryDate = et_expirydate.getText().toString();
                    String issueDate = et_issuedate.getText().toString();

                    // The edit path also requires a non-empty docType before validating. It goes
                    // through DocController, whose reply arrives in addDocResult. The add path
                    // marks isSent and opens the progress dialog that addDoc's callbacks dismiss.
                    if (editDoc != null) {
                        if (!docType.equals("") && validateFields(docType, docNumber, expiryDate, issueDate)) {

                            showDialog(mContext.getResources().getString(R.string.updating_information));
                            editDoc();
                        }
                    } else {
                        if (validateFields(docType, docNumber, expiryDate, issueDate)) {
                            isSent = true;
                            showDialogWithProgress(mContext.getResources().getString(R.string.adding_document));
                            addDoc();
                        }
                    }
                }
            }
            break;
            // Both date fields share one picker method. The string argument decides the limits and
            // which field onDateSet fills.
            case R.id.et_expirydate:
                openExpiryDatePicker("expiry");
                break;
            case R.id.et_issuedate:
                openExpiryDatePicker("issue");
                break;
            case R.id.back_btn_iv:
                finish();
            // Highlights the signature-page tab, dims the photo-page tab and shows the second
            // passport sample image. mutate() gives each background its own drawable state, so the
            // stroke change does not leak to other views using the same drawable.
            case R.id.signature_page_ll:
                bgShape = (GradientDrawable) signature_page_ll.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate();
                }
                bgShape.setCornerRadius(10);
                bgShape.setStroke(2, mContext.getResources().getColor(R.color.guide_active));
                signature_page_tv.setTextColor(mContext.getResources().getColor(R.color.guide_active));

                bgShape = (GradientDrawable) photo_page_ll.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate();
                }
                bgShape.setCornerRadius(10);
                bgShape.setStroke(2, mContext.getResources().getColor(R.color.guide_non_active));
                photo_page_tv.setTextColor(mContext.getResources().getColor(R.color.guide_non_active));

                dummy_image.setImageResource(R.drawable.passport_two);
                break;
            // Mirror of the signature case: highlights the photo-page tab and shows the first
            // passport sample.
            case R.id.photo_page_ll:
                bgShape = (GradientDrawable) photo_page_ll.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate();
                }
                bgShape.setCornerRadius(10);
                bgShape.setStroke(2, mContext.getResources().getColor(R.color.guide_active));
                photo_page_tv.setTextColor(mContext.getResources().getColor(R.color.guide_active));

                bgShape = (GradientDrawable) signature_page_ll.getBackground();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    bgShape.mutate();
                }
                bgShape.setCornerRadius(10);
                bgShape.setStroke(2, mContext.getResources().getColor(R.color.guide_non_active));
                signature_page_tv.setTextColor(mContext.getResources().getColor(R.color.guide_non_active));

                dummy_image.setImageResource(R.drawable.passport_one);
                break;
            // For a new document, fileOne is set before the sheet opens so the later camera or
            // gallery result lands in the first slot.
            case R.id.show_image_ll: {
                if (editDoc != null) {
                    String imgURL = editDoc.getDocBodyURL();
                    Navigate.goToWebViewActivity(mContext, imgURL, "Attachment 1");
                } else {
                    fileOne = true;
                    openDialog();
                }
            }
            break;
            // The second slot sets fileOne to false so the picked file goes to file2.
            case R.id.show_image_ll2:
                if (editDoc != null) {
                    String imgURL = editDoc.getDocBodyBackURL();
                    Navigate.goToWebViewActivity(mContext, imgURL, "Attachment 2");
                } else {
                    fileOne = false;
                    openDialog();
                }
                break;
        }
    }


    /**
     * Builds and sends the multipart create request. The token comes from the stored auth key and
     * user id, text fields are plain-text parts, and each attachment is wrapped in a
     * ProgressRequestBody that reports to onProgressUpdate and onFinish. The reply dismisses the
     * progress dialog and, on success, leaves the screen.
     */
    private void addDoc() {
        // The token is the auth key with the user id appended before encoding; for example key
        // "abc" and user_id 12 give "abc12".
        String secretToken = app_sp.getString("authkey") + app_sp.getInt("user_id");
        String encodeToken = Encryption.encodeAuthKey(secretToken);
        int userId = app_sp.getInt("user_id");

        ProgressRequestBody requestFile = new ProgressRequestBody(file1, file1Type, this);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("DocBody", file1.getName(), requestFile);

        // The same first file is also placed in the part map under "DocBody", as a plain body
        // without progress reporting.
        RequestBody fileBody = RequestBody.create(MediaType.parse(file1Type), file1);

        MultipartBody.Part body2 = null;
        RequestBody fileBody2 = null;

        // The second attachment is optional. Only when it is present does the request carry a
        // "DocBodyBack" part and use the three-argument createDocument overload.
        if ((file2 != null)) {
            ProgressRequestBody requestFile2 = new ProgressRequestBody(file2, file2Type, this);
            body2 = MultipartBody.Part.createFormData("DocBodyBack", file2.getName(), requestFile2);
            fileBody2 = RequestBody.create(MediaType.parse(file2Type), file2);
        }


        RequestBody docnumber = RequestBody.create(
                MediaType.parse("text/plain"), et_docnumber.getText().toString().trim());

        RequestBody docTypeName = RequestBody.create(
                MediaType.parse("text/plain"), et_document_type.getText().toString().trim());

        // Dates typed or picked in display format are converted back to server format before
        // sending.
        RequestBody docIssueDate = RequestBody.create(
                MediaType.parse("text/plain"), Utility.serverDateFormat(et_issuedate.getText().toString().trim()));

        RequestBody docExpDate = RequestBody.create(
                MediaType.parse("text/plain"), Utility.serverDateFormat(et_expirydate.getText().toString().trim()));

        // For types whose country row is hidden this can still be the "Select Country"
        // placeholder, because validateFields only checks the country for types "1" to "3" with
        // the row visible.
        RequestBody issuerCountryIsoCode = RequestBody.create(
                MediaType.parse("text/plain"), countryISO3);

        RequestBody token = RequestBody.create(
                MediaType.parse("text/plain"), encodeToken);

        RequestBody IDBody = RequestBody.create(
                MediaType.parse("text/plain"), String.valueOf(userId));

        RequestBody docTypeBody = RequestBody.create(
                MediaType.parse("text/plain"), docType);

        RequestBody appIdBody = RequestBody.create(
                MediaType.parse("text/plain"), String.valueOf(Constants.APP_ID));

        // Only type "4" sends the free-text description, matching the description row that type
        // shows.
        RequestBody docTypeOther = null;
        if (docType.equals("4")) {
            docTypeOther = RequestBody.create(
                    MediaType.parse("text/plain"), et_doc_number_desc.getText().toString().trim());
        }

        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("Token", token);
        map.put("ID", IDBody);
        map.put("AppID", appIdBody);
        map.put("DocTypeName", docTypeName);
        map.put("DocType", docTypeBody);
        if (fileBody2 != null) {
            map.put("DocBodyBack", fileBody2);
        }
        if (docTypeOther != null) {
            map.put("DocTypeOther", docTypeOther);
        }
        map.put("DocIssueDate", docIssueDate);
        map.put("DocExpireDate", docExpDate);
        map.put("DocNumber", docnumber);
        map.put("DocBody", fileBody);
        map.put("IssuerCountryIsoCode", issuerCountryIsoCode);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The overload is chosen by whether a second part was built.
        Call<AddDocRes> docRefresh = null;
        if (body2 != null)
            docRefresh = apiInterface.createDocument(body, body2, map);
        else
            docRefresh = apiInterface.createDocument(body, map);

        // Both callbacks dismiss the dialog from showDialogWithProgress and clear isSent, so a
        // failed upload leaves the form ready to submit again.
        docRefresh.enqueue(new Callback<AddDocRes>() {
            @Override
            public void onResponse(Call<AddDocRes> call, Response<AddDocRes> response) {
                mProgressDialog.dismiss();
                isSent = false;
                // Success needs an HTTP success status, a non-null body and a result code equal to
                // Constants.SUCCESS_CODE; anything else shows a generic toast.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResult().getCode() == Constants.SUCCESS_CODE) {
                    Utility.toastShort(mContext, "Your document added successfully");
                    // Navigation after success happens only when the screen was started with
                    // extras. From the transaction flow it opens the create-transaction screen.
                    // Otherwise it returns RESULT_OK and stores document_count = 1, which makes
                    // docTypeRes offer every type on the next visit instead of only ids 1 to 3.
                    if (bundle != null) {
                        if (bundle.getBoolean("is_from_transaction")) {
                            Navigate.goToCreateTransActivity(mContext);
                        } else {
                            Intent intent = new Intent();
                            setResult(RESULT_OK, intent);
                            finish();
                            app_sp.putInt("document_count", 1);
                        }
                    }
                } else {
                    Utility.toastShort(mContext, "Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<AddDocRes> call, Throwable t) {
                mProgressDialog.dismiss();
                isSent = false;
                Utility.toastShort(mContext, t.getMessage());
            }
        });
    }


    /**
     * Copies the form into the AppDoc received in the intent and passes it to DocController. The
     * reply is posted to addDocResult, or to error on failure. docTypeName comes from the spinner
     * selection made in docTypeRes or from a type-screen result, and both dates are converted back
     * to server format.
     */
    private void editDoc() {
        editDoc.setDocNumber(et_docnumber.getText().toString().trim());
        editDoc.setDocExpireDate(Utility.serverDateFormat(et_expirydate.getText().toString().trim()));
        editDoc.setDocIssueDate(Utility.serverDateFormat(et_issuedate.getText().toString().trim()));
        editDoc.setDocType(docType);
        editDoc.setDocTypeName(docTypeName);
        editDoc.setIssuerCountryIsoCode(countryISO3);
        if (docType.equals("4")) {
            editDoc.setDocTypeOther(et_doc_number_desc.getText().toString().trim());
        }
        // The stored attachment body is replaced only when a new non-empty value is present.
        if (!imageBody.equals("")) {
            editDoc.setDocBody(imageBody);
        }
        if (!imageBody2.equals("")) {
            editDoc.setDocBody(imageBody);
        }
        docController.editDoc(editDoc);
    }

    /**
     * Opens a date picker whose limits depend on the field. Expiry can start no earlier than
     * tomorrow. Issue can be no later than yesterday and, for passports, no earlier than ten years
     * before yesterday. The picker opens on that limit day itself.
     */
    private void openExpiryDatePicker(String state) {
        final Calendar c = Calendar.getInstance();
        Date d = new Date();
        c.setTime(d);

        // status is set here so onDateSet later knows which field to fill.
        if (state.equals("expiry")) {
            status = state;
            c.add(Calendar.DATE, 1);
        } else {
            c.add(Calendar.DATE, -1);
            status = state;
        }
        long limitDate = c.getTime().getTime();
        final int mYear = c.get(Calendar.YEAR);
        final int mMonth = c.get(Calendar.MONTH);
        final int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
        // Only the expiry picker gets a minimum; the issue picker gets a maximum, and for
        // passports a minimum as well.
        if (state.equals("expiry")) {
            datePickerDialog.getDatePicker().setMinDate(limitDate);
        } else if (doTypeIsPassport) {
            Calendar c2 = Calendar.getInstance();
            // c2 keeps the current time of day and only moves year, month and day back ten years
            // from yesterday's date. If yesterday is day D, issue dates from D minus ten years up
            // to D are allowed.
            c2.set(mYear - 10, mMonth, mDay);
            long tenYear_date = c2.getTime().getTime();
            datePickerDialog.getDatePicker().setMinDate(tenYear_date);
            datePickerDialog.getDatePicker().setMaxDate(limitDate);
        } else {
            datePickerDialog.getDatePicker().setMaxDate(limitDate);
        }

        datePickerDialog.getDatePicker().getTouchables().get(0).performClick();
        datePickerDialog.show();
    }

    /**
     * Bottom sheet offering gallery or camera for the slot chosen by fileOne. Each option
     * dismisses the sheet and checks the matching permission first. If the permission is missing,
     * a permission dialog is shown, and onRequestPermissionsResult resumes the action for request
     * codes 20 (gallery) and 30 (camera).
     */
    private void openDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.gallery_dialog, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(dialogView);
        ImageView imageView = dialog.findViewById(R.id.back_btn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View Gallery = dialog.findViewById(R.id.Gallery);
        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (Utility.checkExternalStoragePermission(mContext)) {
                    goToAttachmentActivity();
                } else {
                    Utility.readExPermissionDialog(mContext);
                }
            }
        });

        View Camera = dialog.findViewById(R.id.Camera);
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utility.checkCameraPermission(mContext)) {
                    // The slot decides the camera file name ("image1" or "image2"), so the two
                    // slots never overwrite each other's photo.
                    if (fileOne) {
                        goToCameraActivity("image1");
                    } else {
                        goToCameraActivity("image2");
                    }
                } else {
                    Utility.cameraPermissionDialog(mContext);
                }
            }
        });

        dialog.show();
    }

    /**
     * Centred dialog offering the same gallery and camera choices plus a PDF option. Its window is
     * widened to full width after show().
     */
    private void Dialog() {
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.custom_dialog_box);

        dialog.setTitle(mContext.getResources().getString(R.string.select_image_from));

        // Initialize a new window manager layout parameters
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Copy the dialog window attributes to new layout parameter instance
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button btn_camera = (Button) dialog.findViewById(R.id.cancel);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        View Gallery = dialog.findViewById(R.id.Gallery);
        Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (Utility.checkExternalStoragePermission(mContext)) {
                    goToAttachmentActivity();
                } else {
                    Utility.readExPermissionDialog(mContext);
                }
            }
        });

        View Camera = dialog.findViewById(R.id.Camera);
        Camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utility.checkCameraPermission(mContext)) {
                    if (fileOne) {
                        goToCameraActivity("image1");
                    } else {
                        goToCameraActivity("image2");
                    }
                } else {
                    Utility.cameraPermissionDialog(mContext);
                }
            }
        });
        // PDF choice. If storage permission is missing, onRequestPermissionsResult resumes
        // goToPdfActivity under request code 24.
        View pdfFile = dialog.findViewById(R.id.pdfFile);
        pdfFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Utility.checkExternalStoragePermission(mContext)) {
                    goToPdfActivity();
                } else {
                    Utility.readPermissionDialog(mContext);
                }
            }
        });

        dialog.show();

        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Opens a system chooser for any image; the result comes back under PICK_IMAGE_REQUEST.
     */
    private void goToAttachmentActivity() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    private void goToCameraActivity(String filename) {
        // the camera app writes the photo into the app's own folder through the FileProvider
        Intent cInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a fixed file in the app's pictures folder. The camera app gets a
        // content URI via the "<package>.fileprovider" authority with write permission, while the
        // plain file URI is kept for reading the photo back. Retaking a photo overwrites the
        // slot's previous file.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename + ".jpg");
        cInt.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        cInt.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (filename.equals("image1")) {
            imageUri1 = Uri.fromFile(file);
        } else {
            imageUri2 = Uri.fromFile(file);
        }
        startActivityForResult(cInt, TAKE_PICTURE);
    }


    /**
     * Request codes for the activity results handled in onActivityResult. CODE is passed to the
     * country selection screen.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int TAKE_PICTURE = 2;
    private static final int TAKE_PDF_FILE = 3;
    public static final int CODE = 547;

    /**
     * Opens a chooser restricted to PDFs; the result comes back under TAKE_PDF_FILE.
     */
    private void goToPdfActivity() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), TAKE_PDF_FILE);

    }

    /**
     * Dispatches every returning screen by request code: type choice (34001), camera photo,
     * gallery image, PDF, and country selection (CODE). Only the type, camera and country branches
     * check resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 34001:
                if (resultCode == RESULT_OK) {
                    if (requestCode == 34001) {
                        // The extras are read again so the bundle field stays current.
                        bundle = getIntent().getExtras();
                        if (data != null) {
                            // A null result intent keeps the previous docType and docTypeName.
                            docType = data.getStringExtra("doctype");
                            docTypeName = data.getStringExtra("doctype_name");
                        }
                        et_document_type.setText(docTypeName);
                        // If the form is already shown (label "Save"), the guide stays hidden.
                        // Otherwise the guide appears with a sample image for the type, and the
                        // button is relabelled "Agree & Continue" so the next tap reveals the
                        // form. Only type "1" shows the photo/signature tab switcher.
                        if (btn_continue.getText().toString().equals("Save")) {
                            doc_guide_ll.setVisibility(View.GONE);
                        } else {
                            doc_guide_ll.setVisibility(View.VISIBLE);
                            btn_continue.setVisibility(View.VISIBLE);
                            btn_continue.setText("Agree & Continue");
                            if (docType.equals("1")) {
                                dummy_iv_page_ll.setVisibility(View.VISIBLE);
                            } else if (docType.equals("2")
                                    || docType.equals("506")) {
                                dummy_image.setImageResource(R.drawable.driving_lisence_dummy);
                                dummy_iv_page_ll.setVisibility(View.GONE);
                            } else if (docType.equals("3")
                                    || docType.equals("507")) {
                                dummy_image.setImageResource(R.drawable.id_card_dummy);
                                dummy_iv_page_ll.setVisibility(View.GONE);
                            } else if (docType.equals("91")) {
                                dummy_image.setImageResource(R.drawable.residential_card_dummy);
                                dummy_iv_page_ll.setVisibility(View.GONE);
                            } else {
                                dummy_image.setImageResource(R.drawable.general_dummy);
                                dummy_iv_page_ll.setVisibility(View.GONE);
                            }
                        }


                        // Sets the field layout for the chosen type. Types "1", "2" and "506" show
                        // two slots, expiry and country. Types "3" and "507" do the same, except
                        // the second slot stays hidden when isFromList is set. Type "4" adds the
                        // description row without country. Type "91" shows two image slots without
                        // country. Any other type gets one slot, no expiry and no country.
                        if (docType.equalsIgnoreCase("1")) {
                            doTypeIsPassport = true;
                            show_image_ll2.setVisibility(View.VISIBLE);
                            selectFile.setText("Photo Image");
                            selectFile2.setText("Signature Image");
                            doc_desc_ll.setVisibility(View.GONE);
                            expiry_date_ll.setVisibility(View.VISIBLE);
                            country_ll.setVisibility(View.VISIBLE);
                        } else if (docType.equalsIgnoreCase("2")
                                || docType.equalsIgnoreCase("506")) {
                            show_image_ll2.setVisibility(View.VISIBLE);
                            selectFile.setText("Front");
                            selectFile2.setText("Back");
                            doc_desc_ll.setVisibility(View.GONE);
                            expiry_date_ll.setVisibility(View.VISIBLE);
                            country_ll.setVisibility(View.VISIBLE);
                        } else if (docType.equalsIgnoreCase("3")) {
                            if (isFromList) {
                                show_image_ll2.setVisibility(View.GONE);
                            } else {
                                show_image_ll2.setVisibility(View.VISIBLE);
                            }
                            selectFile.setText("Front");
                            selectFile2.setText("Back");
                            doc_desc_ll.setVisibility(View.GONE);
                            expiry_date_ll.setVisibility(View.VISIBLE);
                            country_ll.setVisibility(View.VISIBLE);
                        } else if (docType.equalsIgnoreCase("507")) {
                            if (isFromList) {
                                show_image_ll2.setVisibility(View.GONE);
                            } else {
                                show_image_ll2.setVisibility(View.VISIBLE);
                            }
                            selectFile.setText("Front");
                            selectFile2.setText("Back");
                            doc_desc_ll.setVisibility(View.GONE);
                            expiry_date_ll.setVisibility(View.VISIBLE);
                            country_ll.setVisibility(View.VISIBLE);
                        } else if (docType.equalsIgnoreCase("4")) {
                            doc_desc_ll.setVisibility(View.VISIBLE);
                            show_image_ll2.setVisibility(View.GONE);
                            selectFile.setText("Upload Image");
                            selectFile2.setText("Back");
                            expiry_date_ll.setVisibility(View.VISIBLE);
                            country_ll.setVisibility(View.GONE);
                        } else if (docType.equalsIgnoreCase("91")) {
                            doc_desc_ll.setVisibility(View.GONE);
                            show_image_ll2.setVisibility(View.VISIBLE);
                            expiry_date_ll.setVisibility(View.VISIBLE);
                            country_ll.setVisibility(View.GONE);
                            selectFile.setText("Upload Image");
                            selectFile2.setText("Upload Image 2");
                        } else {
                            doc_desc_ll.setVisibility(View.GONE);
                            show_image_ll2.setVisibility(View.GONE);
                            selectFile.setText("Upload Image");
                            selectFile2.setText("Back");
                            expiry_date_ll.setVisibility(View.GONE);
                            country_ll.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            // Camera result for the slot chosen by fileOne. compressImage reads the photo the
            // camera wrote, scales it down, applies EXIF rotation and writes it back to the same
            // image1.jpg or image2.jpg. The file then set in file1 or file2 is therefore the
            // compressed one. Portrait bitmaps are rotated for the preview only.
            case TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (fileOne) {
                        show_image.setImageResource(R.drawable.image_upload_icon);
                        selectFile.setVisibility(View.VISIBLE);
                        file1Type = "image/*";
                        Uri uri = imageUri1;
                        Bitmap selectedImage = compressImage(uri.toString());
                        if (selectedImage.getWidth() < selectedImage.getHeight()) {
                            Bitmap rotatedImage = Utility.rotateBitmap(selectedImage);
                            show_image_ph.setVisibility(View.GONE);
                            show_image.setVisibility(View.VISIBLE);
                            show_image.setImageBitmap(rotatedImage);
                        } else {

                            show_image_ph.setVisibility(View.GONE);
                            show_image.setVisibility(View.VISIBLE);
                            show_image.setImageBitmap(selectedImage);
                        }
                        // uri.getPath() is the camera target path that compressImage has just
                        // overwritten.
                        file1 = new File(uri.getPath());
                    } else {
                        show_image2.setImageResource(R.drawable.image_upload_icon);
                        selectFile2.setVisibility(View.VISIBLE);
                        file2Type = "image/*";
                        Uri uri = imageUri2;
                        Bitmap selectedImage = compressImage(uri.toString());
                        if (selectedImage.getWidth() < selectedImage.getHeight()) {
                            Bitmap rotatedImage = Utility.rotateBitmap(selectedImage);
                            show_image2.setVisibility(View.VISIBLE);
                            show_image2.setImageBitmap(rotatedImage);
                            show_image2_ph.setVisibility(View.GONE);
                        } else {
                            show_image2.setVisibility(View.VISIBLE);
                            show_image2.setImageBitmap(selectedImage);
                            show_image2_ph.setVisibility(View.GONE);
                        }
                        file2 = new File(uri.getPath());
                    }
                }
                break;

            // No resultCode check is made here. On cancel, data is null, so data.getData() throws
            // and the catch shows the "canceled" toast instead.
            case PICK_IMAGE_REQUEST:
                try {
                    Uri uri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    if (fileOne) {
                        selectFile.setVisibility(View.VISIBLE);
                        file1Type = "image/*";
                        if (bitmap.getWidth() < bitmap.getHeight()) {
                            Bitmap rotatedImage = Utility.rotateBitmap(bitmap);
                            show_image.setImageBitmap(rotatedImage);
                            show_image_ph.setVisibility(View.GONE);
                            show_image.setVisibility(View.VISIBLE);

                        } else {

                            show_image.setImageBitmap(bitmap);
                            show_image_ph.setVisibility(View.GONE);
                            show_image.setVisibility(View.VISIBLE);
                        }

                        // The content URI is turned into a file path so the upload can read it as
                        // a File. Devices above API 19 use the API19 resolver.
                        if (Build.VERSION.SDK_INT > 19) {
                            file1 = new File(Utility.getRealPathFromURI_API19(uri, mContext));
                        } else {
                            file1 = new File(Utility.getRealPathFromURI(uri.toString(), mContext));

                        }
                    } else {
                        selectFile2.setVisibility(View.VISIBLE);
                        file2Type = "image/*";
                        if (bitmap.getWidth() < bitmap.getHeight()) {
                            Bitmap rotatedImage = Utility.rotateBitmap(bitmap);
                            show_image2.setImageBitmap(rotatedImage);
                            show_image2_ph.setVisibility(View.GONE);
                            show_image2.setVisibility(View.VISIBLE);
                        } else {

                            show_image2.setImageBitmap(bitmap);
                            show_image2_ph.setVisibility(View.GONE);
                            show_image2.setVisibility(View.VISIBLE);
                        }

                        if (Build.VERSION.SDK_INT > 19) {
                            file2 = new File(Utility.getRealPathFromURI_API19(uri, mContext));
                        } else {
                            file2 = new File(Utility.getRealPathFromURI(uri.toString(), mContext));
                        }
                    }
                } catch (Exception e) {
                    Utility.toastShort(mContext, mContext.getResources().getString(R.string.canceled));
                }
                break;
            // PDF result. The path is taken from FileUtils.getPath first, falling back to the
            // Utility resolvers. A path without ".pdf" is renamed in its own folder to
            // attachment1.pdf or attachment2.pdf when the file exists, so the uploaded name ends
            // in ".pdf"; for example ".../doc123" becomes ".../attachment1.pdf".
            case TAKE_PDF_FILE:
                try {
                    Uri uri = data.getData();
                    String pathURL = FileUtils.getPath(mContext, uri);
                    if (fileOne) {
                        file1Type = "file/pdf";
                        if (pathURL != null && !pathURL.equals("")) {
                            file1 = new File(pathURL);
                            if (!file1.getAbsolutePath().contains(".pdf")) {
                                File file3 = new File(file1.getParentFile(), "attachment" + 1 + ".pdf");
                                if (file1.exists()) {
                                    file1.renameTo(file3);
                                }
                                file1 = file3;
                            }
                        } else {
                            if (Build.VERSION.SDK_INT > 19) {
                                file1 = new File(Utility.getRealPathFromURI_API19(uri, mContext));
                            } else {
                                file1 = new File(Utility.getRealPathFromURI(uri.toString(), mContext));

                            }
                            // When the fallback path does contain ".pdf", or is empty, the file is
                            // instead rebuilt from Utility.getFilePathFromURI.
                            if (file1.getAbsolutePath() != null && !file1.getAbsolutePath().equals("")
                                    && !file1.getAbsolutePath().contains(".pdf")) {
                                File file3 = new File(file1.getParentFile(), "attachment" + 1 + ".pdf");
                                if (file1.exists()) {
                                    file1.renameTo(file3);
                                }
                                file1 = file3;
                            } else {
                                String fileName = Utility.getFilePathFromURI(mContext, uri);
                                file1 = new File(fileName);
                            }
                        }
                        // PDFs get a fixed icon as preview and the slot label is hidden.
                        show_image.setImageResource(R.drawable.pdficon);
                        selectFile.setVisibility(View.GONE);
                    } else {

                        file2Type = "file/pdf";
                        if (pathURL != null && !pathURL.equals("")) {
                            file2 = new File(pathURL);
                            if (!file2.getAbsolutePath().contains(".pdf")) {
                                File file3 = new File(file2.getParentFile(), "attachment" + 2 + ".pdf");
                                if (file2.exists()) {
                                    file2.renameTo(file3);
                                }
                                file2 = file3;
                            }
                        } else {
                            if (Build.VERSION.SDK_INT > 19) {
                                file2 = new File(Utility.getRealPathFromURI_API19(uri, mContext));
                            } else {
                                file2 = new File(Utility.getRealPathFromURI(uri.toString(), mContext));

                            }
                            if (file2.getAbsolutePath() != null && !file2.getAbsolutePath().equals("")
                                    && !file2.getAbsolutePath().contains(".pdf")) {
                                File file3 = new File(file2.getParentFile(), "attachment" + 2 + ".pdf");
                                if (file2.exists()) {
                                    file2.renameTo(file3);
                                }
                                file2 = file3;
                            } else {
                                String fileName = Utility.getFilePathFromURI(mContext, uri);
                                file2 = new File(fileName);
                            }
                        }
                        show_image2.setImageResource(R.drawable.pdficon);
                        selectFile2.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Utility.toastShort(mContext, mContext.getResources().getString(R.string.canceled));
                }
                break;

            // Country selection result. It shows the name, stores the ISO3 code checked by
            // validateFields and sent by addDoc, and loads the flag asset "flags/64/<country
            // name>.png". A missing asset falls back to the generic country icon.
            case CODE:
                if (resultCode == RESULT_OK) {
                    Country country = (Country) data.getParcelableExtra("country");
                    if (country != null) {
                        et_issuer_country.setText(country.getCountryName());
                        countryISO3 = country.getIso3Code();
                        try {
                            AssetManager assetManager = mContext.getAssets();
                            InputStream ims = assetManager.open("flags/64/"+country.getCountryName() + ".png");
                            Drawable d = Drawable.createFromStream(ims, null);
                            issue_country_flag.setImageDrawable(d);
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            issue_country_flag.setImageResource(R.drawable.country_icon);
                        }

                    }
                }
                break;


        }
    }

    /**
     * Resumes the action that was waiting on a permission: 30 reopens the camera for the current
     * slot, 20 the gallery, 24 the PDF chooser. Denied results do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 30 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (fileOne) {
                goToCameraActivity("image1");
            } else {
                goToCameraActivity("image2");
            }
        } else if (requestCode == 20 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            goToAttachmentActivity();
        } else if (requestCode == 24 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            goToPdfActivity();
        }
    }


    /**
     * Builds a zero-padded yyyy-MM-dd string from the picker values and shows it in display format
     * in the field named by status. For example, zero-based month 2 and day 7 give "Y-03-07", and
     * month 9 gives "10" because the padding test is monthOfYear < 9.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        if (status.equals("expiry")) {
            String strMonth;
            String strDay;
            if (monthOfYear < 9) {
                strMonth = "0" + (monthOfYear + 1);   // Add 1 since january = 0
            } else {
                strMonth = "" + (monthOfYear + 1);   // Add 1 since january = 0
            }
            if ((dayOfMonth) < 10) {
                strDay = "0" + (dayOfMonth);
            } else {
                strDay = "" + (dayOfMonth);
            }
            String date = year + "-" + strMonth + "-" + strDay;
            et_expirydate.setText(Utility.userDateStringFormat(date));

        } else {
            String strMonth;
            String strDay;
            if (monthOfYear < 9) {
                strMonth = "0" + (monthOfYear + 1);   // Add 1 since january = 0
            } else {
                strMonth = "" + (monthOfYear + 1);   // Add 1 since january = 0
            }
            if ((dayOfMonth) < 10) {
                strDay = "0" + (dayOfMonth);
            } else {
                strDay = "" + (dayOfMonth);
            }
            String date = year + "-" + strMonth + "-" + strDay;
            et_issuedate.setText(Utility.userDateStringFormat(date));
        }

    }

    /**
     * Event-bus subscriber for failures posted as Throwable. It only closes the progress dialog so
     * the screen does not stay blocked.
     */
    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
    }

    /**
     * Event-bus subscriber for the update reply. A non-null result returns RESULT_OK and closes
     * the screen; null only shows an error toast, so the user can retry.
     */
    @Subscribe
    public void addDocResult(AppResult result) {
        hideDialog();
        if (result != null) {
            Utility.toastShort(mContext, "Document updated");
            setResult(RESULT_OK);
            finish();
        } else {
            Utility.toastLong(mContext, "Something went wrong");
        }
    }

    /**
     * Shrinks a camera photo to fit within 1536 wide by 2048 high while keeping its aspect ratio.
     * It decodes a subsampled copy, draws it scaled onto a bitmap of exactly the target size, and
     * applies the EXIF rotation. It then writes JPEG quality 100 to image1.jpg or image2.jpg by
     * slot. If EXIF cannot be read, the scaled bitmap is returned without writing the file.
     */
    public Bitmap compressImage(String imageUri) {

        String filePath = getRealPathFromURI(imageUri);
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // Only the bounds are decoded here, so outWidth and outHeight hold the full image size
        // while bmp stays null.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 2048x1536

        float maxHeight = 2048.0f;
        float maxWidth = 1536.0f;
        // Integer division happens before the float assignment. A 4000 wide by 3000 high photo
        // gives 1, and a 3000 by 4000 photo gives 0.
        float rat = (actualWidth) / (actualHeight);
//      width and height values are set maintaining the aspect ratio of the image
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (rat < 0.75) {
                actualWidth = (int) ((maxHeight / actualHeight) * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (rat > 0.75) {
                actualHeight = (int) ((maxWidth / actualWidth) * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        // These flags and the 16 KB temporary buffer only affect how the decoder manages memory,
        // not the decoded pixels.
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            // The target bitmap has exactly the computed size; the decoded image is scaled onto it
            // below.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the second decode, outWidth and outHeight hold the decoded, subsampled size. These
        // ratios stretch that size to the target dimensions.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the centre while drawing the bitmap centred makes it fill the target
        // canvas exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // Standard EXIF orientation values: 6 rotates 90°, 3 rotates 180°, 8 rotates 270°. Any
            // other value, including the default 0 when the tag is missing, leaves the image as
            // is.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return scaledBitmap;
        }

        FileOutputStream out = null;

        // Writing to the same per-slot name the camera used replaces the original photo, so the
        // upload sends the compressed version.
        String filename = "image1.jpg";

        if(fileOne) {
            filename = "image1.jpg";
        }else{
            filename = "image2.jpg";
        }
        File imgFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename);

        try {
            out = new FileOutputStream(imgFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            Utility.toastShort(mContext, e.getMessage());
        }

        return scaledBitmap;
    }

    /**
     * When the resolver returns no cursor, as the code expects for plain file URIs, the URI's own
     * path is used. Otherwise the DATA column of the first row is returned.
     */
    private String getRealPathFromURI(String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            return cursor.getString(index);
        }
    }

    /**
     * Finds the decode subsampling factor. It first takes the smaller of the rounded height and
     * width ratios, then raises it while the subsampled pixel count exceeds twice the requested
     * count. For example, 3000 wide by 4000 high with a request of 1536x2048 gives ratios
     * round(1.95) = 2 each, and 12,000,000 / 4 = 3,000,000 is under the 6,291,456 cap, so the
     * result is 2.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

//          calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

//          choose the smallest ratio as inSampleSize value, this will guarantee
//          a final image with both dimensions larger than or equal to the
//          requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // Total pixels are compared against the cap after dividing by the square of the factor,
        // because subsampling by n cuts both dimensions by n.
        final float totalPixels = width * height;

//      anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * Handles spinner choices. Position 0 is the "Select Document Type" prompt and clears the
     * type. Other positions read staticDocList at position - 1 and then set the field layout for
     * that type. docTypeRes's setSelection in edit mode also lands here, which is how docTypeName
     * gets filled for an existing document.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinner_documents) {
            if (position == 0) {
                docType = "";
                docTypeName = "";
            } else {
                // Until docTypeRes has filled staticDocList, a selection from the placeholder
                // resource list changes nothing.
                if (staticDocList != null) {
                    docType = staticDocList.get(position - 1).getId();
                    docTypeName = staticDocList.get(position - 1).getText();

                    // Reset first so a previously chosen passport does not keep the ten-year
                    // issue-date limit.
                    doTypeIsPassport = false;

                    // Layouts here can differ from the type-screen path. For example, type "1"
                    // hides the second slot here but shows it there.
                    if (docType.equalsIgnoreCase("1")) {
                        doTypeIsPassport = true;
                        show_image_ll2.setVisibility(View.GONE);
                        selectFile.setText("Upload Image");
                        doc_desc_ll.setVisibility(View.GONE);
                        expiry_date_ll.setVisibility(View.VISIBLE);
                        country_ll.setVisibility(View.VISIBLE);
                    } else if (docType.equalsIgnoreCase("2")) {
                        show_image_ll2.setVisibility(View.GONE);
                        selectFile.setText("Upload Image");
                        selectFile2.setText("Back");
                        doc_desc_ll.setVisibility(View.GONE);
                        expiry_date_ll.setVisibility(View.VISIBLE);
                        country_ll.setVisibility(View.VISIBLE);
                    } else if (docType.equalsIgnoreCase("3")) {
                        if (isFromList) {
                            show_image_ll2.setVisibility(View.GONE);
                        } else {
                            show_image_ll2.setVisibility(View.VISIBLE);
                        }
                        selectFile.setText("Front");
                        selectFile2.setText("Back");
                        doc_desc_ll.setVisibility(View.GONE);
                        expiry_date_ll.setVisibility(View.VISIBLE);
                        country_ll.setVisibility(View.VISIBLE);
                    } else if (docType.equalsIgnoreCase("4")) {
                        doc_desc_ll.setVisibility(View.VISIBLE);
                        show_image_ll2.setVisibility(View.GONE);
                        selectFile.setText("Upload Image");
                        selectFile2.setText("Back");
                        expiry_date_ll.setVisibility(View.VISIBLE);
                        country_ll.setVisibility(View.GONE);
                    } else if (docType.equalsIgnoreCase("91")) {
                        doc_desc_ll.setVisibility(View.GONE);
                        show_image_ll2.setVisibility(View.VISIBLE);
                        expiry_date_ll.setVisibility(View.VISIBLE);
                        country_ll.setVisibility(View.GONE);
                        selectFile.setText("Upload Image");
                        selectFile2.setText("Upload Image 2");
                    } else {
                        doc_desc_ll.setVisibility(View.GONE);
                        show_image_ll2.setVisibility(View.GONE);
                        selectFile.setText("Upload Image");
                        selectFile2.setText("Back");
                        expiry_date_ll.setVisibility(View.GONE);
                        country_ll.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Collects one bullet line per missing item into a message that starts as a single space, and
     * returns true only when nothing was added. Otherwise it shows all missing items in one
     * dialog. Expiry is required for types 1, 2, 3, 4 and 91. Country is required for types 1 to 3
     * when its row is visible. For new documents, the first file is always required and the second
     * is required for types 2, 3 and 91.
     */
    public boolean validateFields(String docType, String docNumber, String expDate, String issueDate) {
        String message = " ";
        if (docType.equals("")) {
            message = " \n \u2022 " + mContext.getResources().getString(R.string.document_type);
        }
        if (docNumber.equals("")) {
            message += "\n \u2022 " + mContext.getResources().getString(R.string.document_number);
        }
        if (docType.equals("4") && et_doc_number_desc.getText().toString().equals("")) {
            message += "\n \u2022 " + mContext.getResources().getString(R.string.document_description);
        }
        if ((docType.equals("1") || docType.equals("2") ||
                docType.equals("3") || docType.equals("4") || (docType.equals("91")))
                && expDate.equals("")) {
            message += "\n \u2022 " + mContext.getResources().getString(R.string.expiry_date);
        }
        if (issueDate.equals("")) {
            message += "\n \u2022 " + mContext.getResources().getString(R.string.issue_date);
        }

        // The visibility check means a type whose country row is hidden never fails on the
        // placeholder country.
        if ((docType.equals("1") || docType.equals("2") || docType.equals("3") ) && country_ll.getVisibility() == View.VISIBLE) {
            if (countryISO3 != null && countryISO3.equals("Select Country")) {
                message += "\n \u2022 " + mContext.getResources().getString(R.string.issuer_country);
            }
        }


        // Files are checked only for new documents, because an existing document already has its
        // attachments on the server.
        if (editDoc == null) {
            if (file1 == null) {
                if (!docType.equals("1")) {
                    message += "\n \u2022 " + selectFile.getText().toString().trim();
                } else {
                    message += "\n \u2022 " + selectFile.getText().toString().trim();
                }
            }
            // Missing files are reported by the slot's current label, such as "Front" or "Back",
            // so the message matches what the user sees.
            if ((docType.equals("3") || (docType.equals("2"))
                    || (docType.equals("91"))) && file2 == null) {
                message += "\n \u2022 " + selectFile2.getText().toString().trim();
            }
        }

        // The unchanged single-space start value is the only success marker.
        if (message.equals(" "))
            return true;
        else {
            CustomDialog.messageDialog(32, "Please update the missing information.\n" + message, mContext, null);
            return false;
        }
    }

    /**
     * Builds the non-cancelable upload dialog and keeps references to its text and progress bar,
     * which onProgressUpdate and onFinish update. It stores the dialog in mProgressDialog, which
     * addDoc's callbacks dismiss, and keeps the screen on while it is shown.
     */
    protected void showDialogWithProgress(String message) {
        AlertDialog.Builder altdial = new AlertDialog.Builder(this);
        final LayoutInflater layoutInflater = getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.custome_dialog_with_progress, null);
        dialogProgressText = (TextView)v.findViewById(R.id.textView);
        dialogProgressBar = (ProgressBar) v.findViewById(R.id.dialogProgressBar);
        dialogProgressText.setText(message);
        altdial.setView(v);
        mProgressDialog = altdial.create();
        mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mProgressDialog.setCancelable(false);
        mProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    /**
     * Called with the percentage reported by ProgressRequestBody; 42 shows as "Uploading...42%".
     */
    @Override
    public void onProgressUpdate(int percentage) {
        dialogProgressBar.setProgress(percentage);
        dialogProgressText.setText("Uploading..." + percentage + "%");
    }

    /**
     * Sets the bar to 100 once the request body has been sent. The dialog stays up until addDoc's
     * reply dismisses it.
     */
    @Override
    public void onFinish() {
        dialogProgressBar.setProgress(100);
    }

    @Override
    public void onError() {

    }

    /**
     * Reply to the document-type request from onViewReady. It closes the initial dialog and builds
     * the spinner list behind a "Select Document Type" prompt. While the stored document_count is
     * 0, only ids "1", "2" and "3" are offered; otherwise every type is.
     */
    @Subscribe
    public void docTypeRes(StaticListRes response) {
        hideDialog();
        if (response.getResult().getCode() == Constants.SUCCESS_CODE) {
            if (response.getData().size() > 0) {
                staticDocList = response.getData();
                documentList = new ArrayList<>();
                documentList.add("Select Document Type");
                List<StaticListModel> shownDocList = new ArrayList<>();
                for (int i = 0; i < response.getData().size(); i++) {
                    if(app_sp.getInt("document_count") == 0){
                        if(staticDocList.get(i).getId().equals("1") ||
                                staticDocList.get(i).getId().equals("2") ||
                                staticDocList.get(i).getId().equals("3") ){
                            documentList.add(response.getData().get(i).getText());
                            shownDocList.add(response.getData().get(i));
                        }
                    }else{
                        documentList.add(response.getData().get(i).getText());
                        shownDocList.add(response.getData().get(i));
                    }

                }
                // staticDocList is replaced by the filtered list so its indexes stay aligned with
                // the spinner entries minus the prompt.
                staticDocList = shownDocList;
                ArrayAdapter<String> contactAdapter = new ArrayAdapter<String>(mContext,
                        R.layout.static_list_item, documentList);
                doc_spinner.setAdapter(contactAdapter);
                // In edit mode, the existing type is selected at i + 1 to skip the prompt, and the
                // spinner is locked. The selection triggers onItemSelected, which fills docType
                // and docTypeName.
                if (editDoc != null) {
                    for (int i = 0; i < staticDocList.size(); i++) {
                        if (editDoc.getDocType().equals(staticDocList.get(i).getId())) {
                            doc_spinner.setSelection(i + 1);
                            doc_spinner.setEnabled(false);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reply to the country request. It only acts in edit mode: it finds the country whose ISO3
     * code matches the document and shows its name and flag, with the generic icon when the flag
     * asset is missing. An issuer code of "Sel" hides the country row instead. New documents get
     * their country from the selection screen.
     */
    @Subscribe
    public void countryResponse(CountriesRes response) {
        if (response.getData().size() > 0) {
            if (editDoc != null) {
                if (!editDoc.getIssuerCountryIsoCode().equals("Sel")) {
                    for (int i = 0; i < response.getData().size(); i++) {
                        if (editDoc.getIssuerCountryIsoCode().equals(response.getData().get(i).getIso3Code())) {
                            et_issuer_country.setText(response.getData().get(i).getCountryName());
                            try {
                                AssetManager assetManager =  mContext.getAssets();
                                InputStream ims = assetManager.open("flags/64/"+response.getData().get(i).getCountryName() + ".png");
                                Drawable d = Drawable.createFromStream(ims, null);
                                issue_country_flag.setImageDrawable(d);
                            } catch (IOException e2) {
                                e2.printStackTrace();
                                issue_country_flag.setImageResource(R.drawable.country_icon);
                            }
                        }
                    }
                } else {
                    country_ll.setVisibility(View.GONE);
                }
            }

        }
    }
}
