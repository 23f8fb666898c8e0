/*
 * Shows the user's saved beneficiaries either for managing them or for picking the receiver of a
 * transfer already in progress. On creation it inflates the layout, wires the views, starts a
 * shimmer placeholder and asks BeneController for the list. Results and failures come back through
 * the EventBus subscriber methods, which switch between the shimmer, the list and an empty-state
 * layout. Taps on a row or its popup menu either open the add/edit screen or copy the chosen
 * beneficiary into the shared InProcessTransaction and move on to the summary. The
 * isFromTransaction flag chooses between these two modes throughout.
 */
package com.fenlerel.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenlerel.R;
import com.fenlerel.adapters.BeneListAdapter;
import com.fenlerel.apiResponse.AppBene.DeleteBeneRes;
import com.fenlerel.apiResponse.AppBene.GetBeneListRes;
import com.fenlerel.controller.BeneController;
import com.fenlerel.interfaces.DialogClick;
import com.fenlerel.models.AppBene;
import com.fenlerel.models.InProcessTransaction;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.CustomDialog;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecipientListFragment extends BaseFragment implements BeneListAdapter.ClickListener, View.OnClickListener {
    /**
     * Holds the beneficiaries currently shown. The adapter is built from this same list, so a
     * click position from the adapter indexes it directly. Each successful list response replaces
     * it.
     */
    List<AppBene> benesList = new ArrayList<>();
    BeneController beneController;
    LinearLayout add_recipient_ll, recycler_view_ll, no_item_ll;
    TextView add_recipient_btn, add_new_txt, caption_tv_two, caption_tv, titleToolbar;
    View view;
    RecyclerView recipient_rv;
    private ShimmerFrameLayout mShimmerViewContainer;
    Context mContext;
    SharedPreferenceManager app_sp;
    InProcessTransaction inProcessTransaction;
    /**
     * Selects transaction mode: in this mode rows are filtered by receiver country, a tap fills
     * inProcessTransaction, and delete is ignored.
     */
    boolean isFromTransaction=false;
    /**
     * paymentMethod is compared with "Bank" to decide whether bank details must be present.
     * receivingISO is only passed on to the add-recipient screen.
     */
    String paymentMethod = "", receivingISO = "";
    ImageView back_btn_iv,chat_iv;

    @Override
    public View myFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before startShimmer, because mShimmerViewContainer is first assigned
        // inside initView.
        view = inflater.inflate(R.layout.activity_recipient_list, container, false);
        beneController = new BeneController(getActivity());
        initView();
        mShimmerViewContainer.startShimmer();
        // The result arrives later in response(GetBeneListRes) or error(Throwable), not as a
        // return value.
        beneController.getBeneList();
        return view;
    }

    /**
     * Looks up every view used by the other methods and applies fonts. It must run once the layout
     * is inflated, because all view fields stay null until then.
     */
    private void initView() {
        Typeface caption_tf = Typeface.createFromAsset(getActivity().getResources().getAssets(), "fonts/roboto_regular.ttf");
        Typeface custom_font = Utility.getCustomFont(getActivity(), 2);
        caption_tv_two = view.findViewById(R.id.caption_tv_two);
        caption_tv_two.setTypeface(caption_tf);
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        caption_tv = view.findViewById(R.id.caption_tv);
        caption_tv.setTypeface(custom_font);
        recipient_rv = view.findViewById(R.id.recipient_rv);
        add_recipient_ll = view.findViewById(R.id.add_recipient_ll);
        no_item_ll = view.findViewById(R.id.no_item_ll);
        add_recipient_btn = view.findViewById(R.id.add_recipient);
        recycler_view_ll = view.findViewById(R.id.recycler_view_ll);
        add_recipient_ll.setOnClickListener(this);
        add_recipient_btn.setOnClickListener(this);
        chat_iv = view.findViewById(R.id.chat_iv);
        chat_iv.setOnClickListener(this);
        // The chat icon keeps its click listener but starts hidden, so the chat_iv case in onClick
        // fires only if something makes it visible again.
        chat_iv.setVisibility(View.GONE);
        add_new_txt = view.findViewById(R.id.add_new_txt);
        titleToolbar = view.findViewById(R.id.titleToolbar);
        titleToolbar.setText("Beneficiary List");
        titleToolbar.setTypeface(custom_font);
        add_new_txt.setTypeface(Utility.getCustomFont(getActivity(), 1));
    }

    /**
     * Handles a failed request. The layout switches to the empty state only while the shimmer is
     * still visible, which means during the first load. A failed refresh after a list has been
     * shown leaves that list on screen.
     */
    @Subscribe
    public void error(Throwable throwable) {
        hideDialog();
        if (mShimmerViewContainer.getVisibility() == View.VISIBLE) {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the beneficiary list. Every path stops and hides the shimmer and hides any progress
     * dialog. It then shows either the list or the empty-state layout, depending on whether
     * anything is left after filtering.
     */
    @Subscribe
    public void response(GetBeneListRes res) {

        hideDialog();
        // A null or empty payload goes straight to the empty-state branch below.
        if (res.getData() != null && res.getData().size() > 0) {
            benesList = new ArrayList<>();
            // In transaction mode only beneficiaries whose country ISO code equals the receiver
            // country are kept. Example: three beneficiaries with codes "IND", "PAK", "IND" and a
            // receiver code of "IND" leave two rows. A null beneficiary country code would throw
            // here.
            if(isFromTransaction) {
                for (int i = 0; i < res.getData().size(); i++) {
                    if (res.getData().get(i).getBeneCountryIsoCode().equals(inProcessTransaction.getReceiverCountryISO3())) {
                        benesList.add(res.getData().get(i));
                    }
                }
            }else{
                // Outside transaction mode the response's own list object is used without copying,
                // so the adapter and benesList share it.
                benesList = res.getData();
            }
            // Filtering can empty the list even when the server returned data, so this repeats the
            // empty-state handling of the outer else.
            if (benesList.size() == 0) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                recycler_view_ll.setVisibility(View.GONE);
                no_item_ll.setVisibility(View.VISIBLE);
                if(isFromTransaction) {
                    TextView no_item_tv = no_item_ll.findViewById(R.id.no_item_tv);
                    no_item_tv.setText("No recipient added for " + inProcessTransaction.getReceiverCountry());
                }
            } else {
                recycler_view_ll.setVisibility(View.VISIBLE);
                no_item_ll.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
                // A new adapter and layout manager are attached on every response, so each refresh
                // redraws the whole list from the new benesList.
                BeneListAdapter adapter = new BeneListAdapter(getActivity(), benesList,isFromTransaction);
                recipient_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                recipient_rv.setAdapter(adapter);
                adapter.setClickListener(this);
            }
        } else {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            recycler_view_ll.setVisibility(View.GONE);
            no_item_ll.setVisibility(View.VISIBLE);
            if(isFromTransaction) {
                TextView no_item_tv = no_item_ll.findViewById(R.id.no_item_tv);
                no_item_tv.setText("No recipient added for " + inProcessTransaction.getReceiverCountry());
            }
        }
    }

    /**
     * Shows a progress dialog before fetching. Whichever response or error handler runs next hides
     * it.
     */
    public void refreshBeneList() {
        showDialog("");
        beneController.getBeneList();
    }


    /**
     * Handles clicks forwarded by the adapter, told apart by the id of the clicked view: the row's
     * menu icon opens the popup, and the row itself selects or edits the beneficiary.
     */
    @Override
    public void itemClicked(View view, int position) {
        switch (view.getId()) {
            case R.id.menu_iv:
                showPopUpMenu(view, position);
                break;
            case R.id.list_item:
                if(isFromTransaction) {
                    // Bank transfers need bank details before the transfer can continue. Any other
                    // payment method copies the beneficiary across without checking them.
                    if(paymentMethod.equals("Bank")) {
                        String bankName = benesList.get(position).getBeneBankName();
                        String branchName = benesList.get(position).getBeneBranchName();
                        String branchCode = benesList.get(position).getBeneBankBranchCode();
                        String accountNumber = benesList.get(position).getBeneAccountNumber();
                        String bankCode = benesList.get(position).getBeneBankCode();
                        // An empty account number falls back to the IBAN. Example: account "" and
                        // IBAN "X1" gives accountNumber "X1", so the check below passes if a bank
                        // name is present.
                        if(accountNumber == null || accountNumber.equals("")){
                            accountNumber =  benesList.get(position).getBeneIBAN();
                        }
                        // Only the bank name and the account number or IBAN are required on this
                        // path. If either is missing, the user is sent to edit the beneficiary,
                        // with the payment method and transaction passed along.
                        if (bankName == null || bankName.equals("") || accountNumber == null || accountNumber.equals("")) {
                            Navigate.goToAddRecipientActivity(getActivity(), benesList.get(position),paymentMethod,inProcessTransaction);
                            Utility.toastLong(getActivity(),"Please update bank information");
                        } else {
                            // All receiver fields of the shared transaction are overwritten from
                            // the chosen beneficiary. The original account number and IBAN are
                            // both stored, not the fallback value computed above.
                            inProcessTransaction.setReceiverPhoneNumber(benesList.get(position).getBenePhone());
                            inProcessTransaction.setBeneID(benesList.get(position).getBeneID());
                            inProcessTransaction.setReceiverName(benesList.get(position).getBeneName());
                            inProcessTransaction.setReceiverBankName(benesList.get(position).getBeneBankName());
                            inProcessTransaction.setReceiverBranchName(benesList.get(position).getBeneBranchName());
                            inProcessTransaction.setReceiverBankCode(benesList.get(position).getBeneBankCode());
                            inProcessTransaction.setReceiverBankBranchCode(benesList.get(position).getBeneBankBranchCode());
                            inProcessTransaction.setReceiverBankAccountNumber(benesList.get(position).getBeneAccountNumber());
                            inProcessTransaction.setReceiverBankIBAN(benesList.get(position).getBeneIBAN());
                            // The summary opens only for a completed profile. Otherwise the user
                            // goes to the profile screen.
                            if (Utility.isUserProfileCompleted(getActivity())) {
                                Navigate.goToTransactionSummaryActivity(getActivity(),inProcessTransaction);
                            } else {
                                Navigate.goToProfileActivity(getActivity(), true);
                            }
                        }
                    }else {
                        inProcessTransaction.setReceiverPhoneNumber(benesList.get(position).getBenePhone());
                        inProcessTransaction.setBeneID(benesList.get(position).getBeneID());
                        inProcessTransaction.setReceiverName(benesList.get(position).getBeneName());
                        inProcessTransaction.setReceiverBankName(benesList.get(position).getBeneBankName());
                        inProcessTransaction.setReceiverBranchName(benesList.get(position).getBeneBranchName());
                        inProcessTransaction.setReceiverBankCode(benesList.get(position).getBeneBankCode());
                        inProcessTransaction.setReceiverBankBranchCode(benesList.get(position).getBeneBankBranchCode());
                        inProcessTransaction.setReceiverBankAccountNumber(benesList.get(position).getBeneAccountNumber());
                        inProcessTransaction.setReceiverBankIBAN(benesList.get(position).getBeneIBAN());
                        if (Utility.isUserProfileCompleted(getActivity())) {
                            Navigate.goToTransactionSummaryActivity(getActivity(),inProcessTransaction);
                        } else {
                            Navigate.goToProfileActivity(getActivity(), true);
                        }
                    }
                }else {
                    // Outside transaction mode, tapping a row opens the beneficiary in the
                    // add/edit screen.
                    Navigate.goToAddRecipientActivity(getActivity(), benesList.get(position));
                }
                break;
        }
    }

    /**
     * Builds and shows the per-row popup menu for the beneficiary at pos. The listener captures
     * pos and reads benesList when an item is clicked, not when the menu is built.
     */
    private void showPopUpMenu(View view, int pos) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // Make the popup menu show its item icons
        try {
            // Calls the menu's setOptionalIconsVisible through reflection so the items show their
            // icons. Any failure is caught and printed, and the menu still appears without icons.
            Method method = popupMenu.getMenu().getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(popupMenu.getMenu(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.getMenuInflater().inflate(R.menu.recipient_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Edit and details fall through to the same action: open the add/edit screen,
                    // adding the payment method and transaction in transaction mode.
                    case R.id.edit_recipient:
                    case R.id.details:
                        if(isFromTransaction){
                            Navigate.goToAddRecipientActivity(getActivity(), benesList.get(pos),paymentMethod,inProcessTransaction);
                        }else{
                            Navigate.goToAddRecipientActivity(getActivity(), benesList.get(pos));
                        }
                        break;
                    case R.id.send_money:
                        if (isFromTransaction) {
                            if(paymentMethod.equals("Bank")) {
                                String bankName = benesList.get(pos).getBeneBankName();
                                String branchName = benesList.get(pos).getBeneBranchName();
                                String branchCode = benesList.get(pos).getBeneBankBranchCode();
                                String accountNumber = benesList.get(pos).getBeneAccountNumber();
                                String BeneIBAN = benesList.get(pos).getBeneAccountNumber();
                                String bankCode = benesList.get(pos).getBeneBankCode();
                                if(accountNumber == null || accountNumber.equals("")){
                                    accountNumber =  benesList.get(pos).getBeneIBAN();
                                }
                                // Unlike a row tap, this path also requires a branch code. A
                                // missing value sends the user to edit the beneficiary with only
                                // the payment method passed along.
                                if (bankName == null || bankName.equals("") || branchCode == null || branchCode.equals("") || accountNumber == null || accountNumber.equals("")) {
                                    Navigate.goToAddRecipientActivity(getActivity(), benesList.get(pos),paymentMethod);
                                    Utility.toastLong(getActivity(),"Please update bank information");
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
                                    Navigate.goToTransactionSummaryActivity(getActivity(),inProcessTransaction);
                                }
                            }else{
                                inProcessTransaction.setReceiverPhoneNumber(benesList.get(pos).getBenePhone());
                                inProcessTransaction.setBeneID(benesList.get(pos).getBeneID());
                                inProcessTransaction.setReceiverName(benesList.get(pos).getBeneName());
                                inProcessTransaction.setReceiverBankName(benesList.get(pos).getBeneBankName());
                                inProcessTransaction.setReceiverBranchName(benesList.get(pos).getBeneBranchName());
                                inProcessTransaction.setReceiverBankCode(benesList.get(pos).getBeneBankCode());
                                inProcessTransaction.setReceiverBankBranchCode(benesList.get(pos).getBeneBankBranchCode());
                                inProcessTransaction.setReceiverBankAccountNumber(benesList.get(pos).getBeneAccountNumber());
                                Navigate.goToTransactionSummaryActivity(getActivity(),inProcessTransaction);
                            }
                        }else {
                            // Outside transaction mode, "send money" starts a new transfer for
                            // this beneficiary.
                            Navigate.goToCreateTransActivity(getActivity(), benesList.get(pos), true);
                        }

                        break;
                    case R.id.delete_recipient:
                        // Delete is ignored in transaction mode. Otherwise it asks for
                        // confirmation first, and only a yes answer sends the delete request,
                        // whose reply arrives in deleteBeneResponse.
                        if(!isFromTransaction) {
                            String msg = "Are you sure you want to delete this recipient " + benesList.get(pos).getBeneName();
                            CustomDialog.statusDialog(33, msg, getActivity(), new DialogClick() {
                                @Override
                                public void statusDialogButtonClick(boolean isYes) {
                                    if (isYes) {
                                        showDialog("Deleting...");
                                        beneController.deleteBene(benesList.get(pos).getBeneID());
                                    }
                                }
                            });
                        }
                        break;
                }
                // Returns true for every item, so the click counts as handled even for an id not
                // matched above.
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Both the add button and its surrounding layout open the add-recipient screen. In transaction
     * mode they pass the payment method, receiving ISO code and transaction.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_recipient:
            case R.id.add_recipient_ll:
                if (isFromTransaction){
                    Navigate.goToAddRecipientActivity(getActivity(),paymentMethod,receivingISO,inProcessTransaction);
                }else{
                    Navigate.goToAddRecipientActivity(getActivity());
                }
                break;
            case R.id.chat_iv:
                Navigate.goToComplaintActivity(getActivity());
                break;
        }
    }

    /**
     * Fetches the list again for any request or result code, without a progress dialog. The new
     * list is drawn by response(GetBeneListRes).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        beneController.getBeneList();
    }

    /**
     * Handles the delete reply after hiding the progress dialog. Code 310 shows the server's
     * message in a status dialog. The success code fetches the list again so the deleted row
     * disappears. Any other code changes nothing more.
     */
    @Subscribe
    public void deleteBeneResponse(DeleteBeneRes res) {
        hideDialog();
        if (res.getResult().getCode() == 310) {
            CustomDialog.statusDialog(32, res.getResult().getMessage(), getActivity(), null);
        } else if (res.getResult().getCode() == Constants.SUCCESS_CODE) {
            beneController.getBeneList();
        }
    }
}
