/*
 * Builds and shows the app's modal popups from static helpers, each taking the calling Activity to
 * inflate layouts, read assets and own the window. Three helpers turn an integer status and a
 * message into a one- or two-button alert, each through a different dialog implementation, and
 * report the positive button to DialogClick.statusDialogButtonClick as true. Other helpers show a
 * country or address picker that reports the tapped row index, a recipient summary built from an
 * AppBene plus the local country table, a bank-name prompt, and a bank-details form with
 * switchable search and manual sections. Each helper creates its dialog and wires listeners that
 * capture it, and most also style the window and call show themselves.
 */
package com.fenlerel.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.fenlerel.R;
import com.fenlerel.adapters.CustomAddressListAdapter;
import com.fenlerel.adapters.CustomCountryListAdapter;
import com.fenlerel.customViews.MyListView;
import com.fenlerel.database.DatabaseHandler;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.interfaces.IBankDetailsListener;
import com.fenlerel.interfaces.IBankNameListener;
import com.fenlerel.interfaces.ICountryListListener;
import com.fenlerel.models.AddressListItems;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.Country;

import ir.androidexception.andexalertdialog.AndExAlertDialog;
import ir.androidexception.andexalertdialog.AndExAlertDialogListener;

import java.io.IOException;
import java.util.List;

/**
 * Holds no state and every member is static, so each call builds an independent dialog and nothing
 * is shared between calls.
 */
public class CustomDialog {

    /**
     * Shows the status_dialog layout in an AlertDialog whose icon and button labels depend on
     * status. For example, status 33 shows the warning icon with YES and NO, and tapping NO calls
     * statusDialogButtonClick(false) before dismissing. Any status other than 30, 31, 32, 33 or 35
     * leaves the icon and both buttons as the layout defines them, while the message and click
     * handling still apply.
     */
    public static void messageDialog(final int status, String msg, final Activity mContext, final DialogClick dialogClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View layout = mContext.getLayoutInflater().inflate(R.layout.status_dialog, null);
        ImageView icon = (ImageView) layout.findViewById(R.id.dialog_img);
        TextView text = (TextView) layout.findViewById(R.id.dialog_text);
        Button submitBtn = (Button) layout.findViewById(R.id.submit_btn);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
        // The font is loaded from the app assets on every call and applied only to the message
        // text, not to the buttons.
        final Typeface manualFont = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Segoe UI.ttf");
        text.setTypeface(manualFont);
        // Statuses 30, 31 and 32 hide the cancel button so there is a single acknowledgement
        // button; 33 and 35 make it visible for a two-way choice.
        if (status == 30) {
            icon.setImageResource(R.drawable.warning);
            cancelBtn.setVisibility(View.GONE);
            submitBtn.setText("OK");
        } else if (status == 31) {
            icon.setImageResource(R.drawable.success);
            cancelBtn.setVisibility(View.GONE);
            submitBtn.setText("DONE");
        } else if (status == 32) {
            cancelBtn.setVisibility(View.GONE);
            submitBtn.setText("Close");
            icon.setImageResource(R.drawable.error);
        } else if (status == 35) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText("Cancel");
            submitBtn.setText("Add ID");
            icon.setImageResource(R.drawable.error);
        } else if (status == 33) {
            icon.setImageResource(R.drawable.warning);
            cancelBtn.setVisibility(View.VISIBLE);
            submitBtn.setText("YES");
            cancelBtn.setText("NO");
        }
        text.setText(msg);
        builder.setView(layout);
        // Not cancelable, so back presses and outside taps do nothing and the dialog closes only
        // through the two button handlers below; every close therefore passes through the
        // dialogClick callback.
        builder.setCancelable(false);
        // The dialog is created before the listeners are attached because both click handlers
        // capture it in order to dismiss it.
        final AlertDialog mProgressDialog = builder.create();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogClick may be null for messages that need no answer; the dialog is
                // dismissed whether or not a callback ran.
                if (dialogClick != null) {
                    dialogClick.statusDialogButtonClick(true);
                }
                mProgressDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClick != null) {
                    dialogClick.statusDialogButtonClick(false);
                }
                mProgressDialog.dismiss();
            }
        });

        mProgressDialog.requestWindowFeature(1);
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame around it.
        mProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The animation style is written into the window attributes before show, so the bottom-up
        // animation applies when the window first appears.
        mProgressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;
        mProgressDialog.show();

    }

    /**
     * Uses the same status convention as messageDialog but renders it with iOSDialogBuilder,
     * taking button labels from string resources and titles from fixed strings. Each branch builds
     * a non-cancelable dialog and shows it at once. A status outside 30, 31, 32, 33 and 35 matches
     * no branch, so nothing is shown and dialogClick is never called.
     */
    public static void statusDialog(final int status, String msg, final Activity mContext, final DialogClick dialogClick) {
        if (status == 30) {
            new iOSDialogBuilder(mContext)
                    .setTitle("Alert !!")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener(mContext.getString(R.string.ok), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                            // The callback runs before dismiss, so anything the caller opens in
                            // response starts while this dialog is still on screen.
                            dialog.dismiss();
                        }
                    })
                    .build().show();

        } else if (status == 31) {
            new iOSDialogBuilder(mContext)
                    .setTitle("Success !!")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener(mContext.getString(R.string.done), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } else if (status == 32) {
            new iOSDialogBuilder(mContext)
                    .setTitle("Error !!")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener(mContext.getString(R.string.close), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        } else if (status == 35) {
            // Status 35 also gets a negative listener that reports false, so the caller can tell
            // the add-ID choice from a cancel.
            new iOSDialogBuilder(mContext)
                    .setTitle("Error !!")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener(mContext.getString(R.string.add_id), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeListener(mContext.getString(R.string.cancel), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(false);
                            }
                            dialog.dismiss();
                        }
                    })

                    .build().show();
        } else if (status == 33) {
            new iOSDialogBuilder(mContext)
                    .setTitle("Warning !!")
                    .setSubtitle(msg)
                    .setCancelable(false)
                    .setPositiveListener(mContext.getString(R.string.yes), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setNegativeListener(mContext.getString(R.string.no), new iOSDialogClickListener() {
                        @Override
                        public void onClick(iOSDialog dialog) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(false);
                            }
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }
    }


    /**
     * A third rendering of the same status codes, built through AndExAlertDialog's builder with
     * close-on-outside-touch disabled; each branch ends with build(). Only the positive button
     * reaches dialogClick, always with true. The negative listeners for 35 and 33 have empty
     * bodies, so choosing Cancel or NO produces no callback. An unmatched status builds nothing.
     */
    public static void Dialog(final int status, String msg, final Activity mContext, final DialogClick dialogClick) {

        if (status == 30) {
            new AndExAlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setPositiveBtnText("OK")
                    .setImage(R.drawable.warning, 10)
                    .setCancelableOnTouchOutside(false)
                    .setTitleTextColor(R.color.colorAccent)
                    .setMessageTextColor(R.color.app_black)
                    .setButtonTextColor(R.color.colorPrimary)
                    .OnPositiveClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                        }
                    })
                    .build();

        } else if (status == 31) {
            new AndExAlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setPositiveBtnText("DONE")
                    .setImage(R.drawable.success, 20)
                    .setCancelableOnTouchOutside(false)
                    .setTitleTextColor(R.color.colorAccent)
                    .setMessageTextColor(R.color.app_black)
                    .setButtonTextColor(R.color.colorPrimary)
                    .OnPositiveClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                        }
                    })
                    .build();
        } else if (status == 32) {
            new AndExAlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setPositiveBtnText("Close")
                    .setImage(R.drawable.error, 20)
                    .setCancelableOnTouchOutside(false)
                    .setTitleTextColor(R.color.colorAccent)
                    .setMessageTextColor(R.color.app_black)
                    .setButtonTextColor(R.color.colorPrimary)
                    .OnPositiveClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                        }
                    })
                    .build();
        } else if (status == 35) {
            // Status 35 is the only branch that sets a title; the other branches show just the
            // image, the message and the buttons.
            new AndExAlertDialog.Builder(mContext)
                    .setTitle("Add Document")
                    .setMessage(msg)
                    .setPositiveBtnText("Add ID")
                    .setNegativeBtnText("Cancel")
                    .setImage(R.drawable.error, 20)
                    .setCancelableOnTouchOutside(false)
                    .setTitleTextColor(R.color.colorAccent)
                    .setMessageTextColor(R.color.app_black)
                    .setButtonTextColor(R.color.colorPrimary)
                    .OnPositiveClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                        }
                    })
                    .OnNegativeClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {

                        }
                    })
                    .build();
        } else if (status == 33) {
            new AndExAlertDialog.Builder(mContext)
                    .setMessage(msg)
                    .setPositiveBtnText("YES")
                    .setNegativeBtnText("NO")
                    .setImage(R.drawable.warning, 20)
                    .setCancelableOnTouchOutside(false)
                    .setTitleTextColor(R.color.colorAccent)
                    .setMessageTextColor(R.color.app_black)
                    .setButtonTextColor(R.color.colorPrimary)
                    .OnPositiveClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {
                            if (dialogClick != null) {
                                dialogClick.statusDialogButtonClick(true);
                            }
                        }
                    })
                    .OnNegativeClicked(new AndExAlertDialogListener() {
                        @Override
                        public void OnClick(String string) {

                        }
                    })
                    .build();
        }
    }


    /**
     * Shows a cancelable list of addresses and reports the tapped row's index in list through
     * ICountryListListener.itemClicked. A cancel tap or back press closes it with no callback. For
     * example, tapping the third row dismisses the dialog and then calls itemClicked(2).
     */
    public static void addressListDialog(List<AddressListItems> list, final Activity mContext, final ICountryListListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        ViewGroup viewGroup = mContext.findViewById(android.R.id.content);
        // Inflating against the activity's content view with attachToRoot false lets the root's
        // layout parameters resolve without adding the view to the activity.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.list_dialog_layout, viewGroup, false);
        TextView cancelBtn = layout.findViewById(R.id.cancel_btn);
        ListView countryListView = layout.findViewById(R.id.country_list);
        final Typeface manualFont = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Segoe UI.ttf");
        builder.setView(layout);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        // The background is made transparent so only the layout's own background shows around the
        // list.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CustomAddressListAdapter adapter = new CustomAddressListAdapter(mContext, R.layout.custome_address_list_item, list);
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss runs before the listener, so the picker is already closing when the
                // caller reacts to the choice.
                alertDialog.dismiss();
                listener.itemClicked(position);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;
        alertDialog.show();
    }

    /**
     * Shows a full-width, cancelable summary of one recipient: relation, phone, name, payment
     * method and country, plus bank name, branch and account only when the payment method code is
     * 10. The country name and flag are looked up from the recipient's ISO3 code through
     * DatabaseHandler. The method uses the returned Country directly, so it relies on that lookup
     * finding a row.
     */
    public static void recipientDetailsBox(final Activity mContext, final AppBene bene) {
        final Dialog alertDialog = new Dialog(mContext);
        // The layout parameters start as a copy of the window's current attributes with only width
        // and height changed. They are applied at the end, after the content view is set, so the
        // dialog spans the screen width and its height follows its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(alertDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.setCancelable(true);
        alertDialog.setContentView(R.layout.recipient_details_view);
        LinearLayout bankDetailsLayout = alertDialog.findViewById(R.id.bank_details_ll);
        TextView relationTv = alertDialog.findViewById(R.id.relation_tv);
        TextView accountTv = alertDialog.findViewById(R.id.account_tv);
        TextView branchNameTv = alertDialog.findViewById(R.id.branch_name_tv);
        TextView bankNameTv = alertDialog.findViewById(R.id.bank_name_tv);
        TextView phoneTv = alertDialog.findViewById(R.id.phone_tv);
        TextView paymentMethodTv = alertDialog.findViewById(R.id.payment_method_tv);
        TextView beneNameTv = alertDialog.findViewById(R.id.bene_name_tv);
        TextView countryNameTv = alertDialog.findViewById(R.id.country_name_tv);
        ImageView countryFlagIv = alertDialog.findViewById(R.id.country_flag_iv);
        relationTv.setText(bene.getBeneRelationWithSender());
        phoneTv.setText(bene.getBenePhone());
        // Payment method code 10 is shown as Bank; every other value is shown as Cash Pickup.
        if (bene.getBenePayMethod() == 10) {
            paymentMethodTv.setText("Bank");
        } else {
            paymentMethodTv.setText("Cash Pickup");
        }
        beneNameTv.setText(bene.getBeneName());
        DatabaseHandler dbHandler = new DatabaseHandler(mContext);
        Country country = dbHandler.getCountryByISO3(bene.getBeneCountryIsoCode());
        countryNameTv.setText(country.getCountryName());
        try {
            Drawable d = Drawable.createFromStream(mContext.getAssets()
                    .open("flags/24/" + country.getCountryName() + ".png"), null);
            countryFlagIv.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The same code-10 test decides the bank section's visibility, so the bank fields are
        // hidden for every other payment method.
        if ((bene.getBenePayMethod() == 10)) {
            bankDetailsLayout.setVisibility(View.VISIBLE);
            bankNameTv.setText(bene.getBeneBankName());
            branchNameTv.setText(bene.getBeneBranchName());
            accountTv.setText(bene.getBeneAccountNumber());
        } else {
            bankDetailsLayout.setVisibility(View.GONE);
        }
        Button closeBtn = alertDialog.findViewById(R.id.close_btn);
        Button editBtn = alertDialog.findViewById(R.id.edit_bene_btn);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same AppBene is passed on so the edit screen opens with this recipient, and
                // the summary is dismissed after navigation starts.
                Navigate.goToEditRecipientActivity(mContext, bene);
                alertDialog.dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setAttributes(params);
        alertDialog.show();
    }

    /**
     * Country counterpart of addressListDialog, using MyListView and CustomCountryListAdapter. It
     * dismisses and then reports the tapped index in list through itemClicked; cancel or back
     * closes it with no callback. It inflates with no parent and applies the asset font to the
     * dialog_text view.
     */
    public static void listDialog(List<Country> list, final Activity mContext, final ICountryListListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View layout = mContext.getLayoutInflater().inflate(R.layout.list_dialog_layout, null);
        TextView text = (TextView) layout.findViewById(R.id.dialog_text);
        Button cancelBtn = (Button) layout.findViewById(R.id.cancel_btn);
        MyListView countryListView = layout.findViewById(R.id.country_list);
        final Typeface manualFont = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/Segoe UI.ttf");
        text.setTypeface(manualFont);
        builder.setView(layout);
        builder.setCancelable(true);
        final AlertDialog mProgressDialog = builder.create();
        CustomCountryListAdapter adapter = new CustomCountryListAdapter(mContext, R.layout.custome_country_list_item, list);
        countryListView.setAdapter(adapter);
        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mProgressDialog.dismiss();
                listener.itemClicked(position);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.dismiss();
            }
        });
        mProgressDialog.requestWindowFeature(1);
        mProgressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mProgressDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;
        mProgressDialog.show();
    }

    /**
     * Asks for a bank name and passes the trimmed text to IBankNameListener.bankName. The dialog
     * is not cancelable, so it closes only on a valid submit or through the close button, and
     * close reports nothing to the listener.
     */
    public static void bankNameDialog(final Activity mContext, final IBankNameListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View layout = mContext.getLayoutInflater().inflate(R.layout.add_bank_name_view, null);
        EditText bank_name_et = (EditText) layout.findViewById(R.id.bank_name_et);
        Button closeBtn = (Button) layout.findViewById(R.id.close_btn);
        Button submitBtn = (Button) layout.findViewById(R.id.submit_btn);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog mBankDialog = builder.create();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the empty check and before being passed on, so "  My
                // Bank  " is reported as "My Bank" while "   " counts as empty. On empty input the
                // dialog stays open and shows a toast and a field error.
                if (!bank_name_et.getText().toString().trim().equals("")) {
                    listener.bankName(bank_name_et.getText().toString().trim());
                    // The keyboard is hidden before dismissal so it does not remain over the
                    // activity once the dialog is gone.
                    Utility.hideKeyboard(mContext);
                    mBankDialog.dismiss();
                } else {
                    Utility.toastLong(mContext, "Please type bank name");
                    bank_name_et.setError("Bank name required");
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankDialog.dismiss();
            }
        });

        mBankDialog.requestWindowFeature(1);
        mBankDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mBankDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;
        mBankDialog.show();
    }

    /**
     * Shows a non-cancelable bank-details form with two modes, search and manual entry, switched
     * by tapping add_manually_tv; the close button dismisses it.
     */
    public static void SearchIFSCDialog(final Activity mContext , final IBankDetailsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View layout = mContext.getLayoutInflater().inflate(R.layout.bank_details_dialog, null);
        ImageButton searchBtn = layout.findViewById(R.id.search_btn);
        Button closeBtn = layout.findViewById(R.id.close_btn);
        Button submitBtn = layout.findViewById(R.id.submit_btn);
        TextView add_manually_tv = layout.findViewById(R.id.add_manually_tv);
        LinearLayout bank_details_ll = layout.findViewById(R.id.bank_details_ll);
        LinearLayout manually_bank_details_ll = layout.findViewById(R.id.manually_bank_details_ll);
        LinearLayout search_ll = layout.findViewById(R.id.search_ll);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog mBankDialog = builder.create();
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button toggles the details section: visible becomes gone, and any
                // other state, including invisible, becomes visible.
                if (bank_details_ll.getVisibility() == View.VISIBLE)
                    bank_details_ll.setVisibility(View.GONE);
                else
                    bank_details_ll.setVisibility(View.VISIBLE);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankDialog.dismiss();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBankDialog.dismiss();
            }
        });

        add_manually_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's own text records the current mode, so this comparison must match the
                // strings set below exactly. While it reads Add Manually the form is in search
                // mode, and a tap switches to manual entry by hiding the search row and details
                // section and showing the manual section.
                if (add_manually_tv.getText().toString().trim().equals("Add Manually")){
                    add_manually_tv.setText("Search By IFSC Code");
                    manually_bank_details_ll.setVisibility(View.VISIBLE);
                    bank_details_ll.setVisibility(View.GONE);
                    search_ll.setVisibility(View.GONE);
                }
                else {
                    // Switching back to search mode restores the Add Manually label, shows the
                    // search row and details section again, and hides the manual section.
                    add_manually_tv.setText("Add Manually");
                    bank_details_ll.setVisibility(View.VISIBLE);
                    manually_bank_details_ll.setVisibility(View.GONE);
                    search_ll.setVisibility(View.VISIBLE);
                }
            }
        });

        mBankDialog.requestWindowFeature(1);
        mBankDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mBankDialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomUpAnimation;
        mBankDialog.show();
    }
}
