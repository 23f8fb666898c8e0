/*
 * Drives the home dashboard: it builds the screen, asks the user controller for dashboard data,
 * and receives each reply through the EventBus handlers marked @Subscribe. A successful dashboard
 * reply fills the header, counters and unread badge, then requests the promo banners and the
 * transaction list, so those two replies always follow a dashboard reply. The transaction reply
 * adds its pending count to the incomplete count kept from the dashboard and lists the first three
 * transactions. The banner reply fills two sliders, and a self-restarting countdown timer advances
 * the large one, paused while the user touches a slider. A broadcast receiver, registered in
 * onResume and unregistered in onStop, reloads the dashboard when a new-message action arrives.
 */
package com.fenlerel.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenlerel.R;
import com.fenlerel.adapters.TransactionListAdapter;
import com.fenlerel.adapters.ViewPagerAdapterLarge;
import com.fenlerel.adapters.ViewPagerAdapterSmall;
import com.fenlerel.apiResponse.AppTrans.TransListRes;
import com.fenlerel.apiResponse.AppUser.UserDashboardRes;
import com.fenlerel.apiResponse.AppUtils.PromoBannerRes;
import com.fenlerel.controller.TransController;
import com.fenlerel.controller.UserController;
import com.fenlerel.controller.UtilsController;
import com.fenlerel.models.AppTrans;
import com.fenlerel.models.PromoBannerModel;
import com.fenlerel.receiver.MessageReceiver;
import com.fenlerel.utilities.Constants;
import com.fenlerel.utilities.DepthPageTransformer;
import com.fenlerel.utilities.Navigate;
import com.fenlerel.utilities.SharedPreferenceManager;
import com.fenlerel.utilities.Utility;
import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment implements TransactionListAdapter.ClickListener, View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {

    private View view;
    ImageView chat_iv;
    UserController userController;
    TransController transController;
    TextView titleToolbar, incomplete_trans, inprogress_trans, completed_transl;
    CardView recent_trans_cv;
    RecyclerView recyclerView;
    LinearLayout no_item_ll, notification_badge_ll, recycler_view_ll;
    UtilsController utilsController;
    List<AppTrans> TransList;
    List<AppTrans> fullTransList;
    String paymentStatus = "";
    CircleImageView profile_image;
    TextView user_name_tv, user_id_tv;
    SharedPreferenceManager app_sp;
    IntentFilter intentFilter;
    MessageReceiver messageReceiver;
    private ShimmerFrameLayout mShimmerViewContainerLarge;
    private ShimmerFrameLayout mShimmerViewContainerSmall;
    private ViewPager mSliderLarge;
    private ViewPager mSliderSmall;
    private ImageView[] dots;
    private int dotscount;
    /**
     * Index of the page the auto-advance timer shows next on the large slider; the timer, page
     * selection and touch handling all move it.
     */
    private int currentPage = 0;

    /**
     * Milliseconds each timer run lasts before the large slider moves one page.
     */
    long countDownTimer = 8000;
    CountDownTimer cdt;
    List<PromoBannerModel> promoBannersLarge = new ArrayList<>();
    List<PromoBannerModel> promoBannersSmall = new ArrayList<>();
    List<PromoBannerModel> bannerLastSmall = new ArrayList<>();

    /**
     * Reset at the start of each transaction-list reply and recounted from that reply.
     */
    int transInProcess = 0;
    int transPending = 0;
    /**
     * Set from the dashboard reply and read later by the transaction-list handler, so the
     * dashboard reply must arrive first for the incomplete total to be right.
     */
    int transIncomplete = 0;

    /**
     * Finger x position at ACTION_DOWN, compared with later move events to tell the swipe
     * direction.
     */
    float mStartDragX;
    SpringDotsIndicator largeDotsIndicator, smallDotsIndicator;

    @Override
    public View myFragmentView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The view is inflated first because init() looks up every widget through it.
        view = inflater.inflate(R.layout.activity_home_fragment, container, false);
        transController = new TransController(getActivity());
        utilsController = new UtilsController(getActivity());
        userController = new UserController(getActivity());
        app_sp = new SharedPreferenceManager(getActivity());
        init();
        initMessageBroadcastReceiver();
        // Created before any reply can be handled, because transList() clears and fills it and
        // itemClicked() reads from it.
        TransList = new ArrayList<>();
        userController.getDashboardData();

        mShimmerViewContainerLarge = view.findViewById(R.id.shimmer_container_large);
        mShimmerViewContainerSmall = view.findViewById(R.id.shimmer_container_small);
        // Both placeholders shimmer until promoBanners() receives banners of that size, then stop
        // and hide.
        mShimmerViewContainerLarge.startShimmer();
        mShimmerViewContainerSmall.startShimmer();

        // Starts auto-advance before any banners are loaded; onResume cancels this timer and
        // starts a fresh one, so two timers never run at once.
        countDownMethod();

        return view;
    }

    /**
     * A full reload: a successful dashboard reply again triggers the banner and transaction
     * requests.
     */
    public void refreshActivity() {
        userController.getDashboardData();
    }

    private void init() {

        // Font variant 2 goes to the user name and variant 3 to the toolbar title.
        Typeface custom_font = Utility.getCustomFont(getActivity(), 2);
        Typeface custom_font1 = Utility.getCustomFont(getActivity(), 3);
        mSliderLarge = view.findViewById(R.id.pager_large_banner);
        mSliderSmall = view.findViewById(R.id.pager_small_banner);
        largeDotsIndicator = view.findViewById(R.id.dots_indicator_large);
        smallDotsIndicator = view.findViewById(R.id.dots_indicator_small);

        titleToolbar = (TextView) view.findViewById(R.id.titleToolbar);
        titleToolbar.setTypeface(custom_font1);
        titleToolbar.setText("Home");
        recent_trans_cv = (CardView) view.findViewById(R.id.recent_trans_cv);
        incomplete_trans = (TextView) view.findViewById(R.id.incomplete_trans);
        inprogress_trans = (TextView) view.findViewById(R.id.inprogress_trans);
        completed_transl = (TextView) view.findViewById(R.id.completed_trans);
        chat_iv = (ImageView) view.findViewById(R.id.chat_iv);

        profile_image = (CircleImageView) view.findViewById(R.id.profile_image);
        user_name_tv = (TextView) view.findViewById(R.id.user_name_tv);
        user_id_tv = (TextView) view.findViewById(R.id.user_id_tv);
        user_name_tv.setTypeface(custom_font);

        recyclerView = view.findViewById(R.id.recyclerView);
        no_item_ll = (LinearLayout) view.findViewById(R.id.no_item_ll);
        recycler_view_ll = (LinearLayout) view.findViewById(R.id.recycler_view_ll);
        notification_badge_ll = (LinearLayout) view.findViewById(R.id.dashboard_notification_badge_ll);
        Utility.getCustomFont(getActivity(), 1);

        // Only the chat icon is given this fragment as click listener here, so onClick sees
        // chat_iv clicks from this screen.
        chat_iv.setOnClickListener(this);

    }

    @Subscribe
    public void response(UserDashboardRes res) {
        // The loading dialog is dismissed whether or not the reply succeeded.
        hideDialog();
        // The reply is used only when it carries user data and its result code equals the success
        // code; otherwise nothing on screen changes and no follow-up requests are made.
        if (res.getData() != null && res.getResult().getCode() == Constants.SUCCESS_CODE) {

            completed_transl.setText("" + res.getDashboard().getCompletedTransections());
            transIncomplete = res.getDashboard().getInCompletedTransections();
            user_name_tv.setText(res.getData().getFullName());
            user_name_tv.setAllCaps(true);
            user_id_tv.setText("Client ID # " + res.getData().getCustomerID());
            setNotificationCount(res.getDashboard().getTotalUnreadMessages());
            app_sp.putInt("document_count", res.getDashboard().getTotalIDoc());
            // The avatar URL is read from shared preferences, not from this reply; with no stored
            // URL the image view keeps its layout default.
            String imagee = app_sp.getString("user_photo");
            if (imagee != null && !imagee.equals("")) {
                Picasso.with(getActivity()).load(imagee).placeholder(R.drawable.user_image_avatar).into(profile_image);

            }
            // Banners are requested for the user's country, taken from the reply's ISO code.
            utilsController.getPromoBanners(res.getData().getCountryIsoCode());

            // Chained here so that transIncomplete is already set when transList() computes the
            // incomplete total.
            transController.getTransactionList(0);

        }

    }


    /**
     * Caps the badge text: 7 unread shows "7", 150 shows "99+". With zero or a negative count the
     * badge becomes INVISIBLE, which keeps its space in the layout. The badge's first child must
     * be a TextView.
     */
    public void setNotificationCount(int messages) {
        if (messages > 0) {
            notification_badge_ll.setVisibility(View.VISIBLE);
            if (messages > 99) {
                ((TextView) notification_badge_ll.getChildAt(0)).setText("99+");
            } else {
                ((TextView) notification_badge_ll.getChildAt(0)).setText("" + messages);
            }
        } else {
            notification_badge_ll.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void errorRes(Throwable throwable) {
        hideDialog();

    }

    @Subscribe
    public void transList(TransListRes res) {
        transInProcess = 0;
        transPending = 0;
        hideDialog();
        // Cleared before the size check, so an empty reply leaves no stale rows in the list.
        TransList.clear();
        if (res.getData() != null && res.getData().size() >= 1) {
            recent_trans_cv.setVisibility(View.VISIBLE);
            recycler_view_ll.setVisibility(View.VISIBLE);
            for (int i = 0; i < res.getData().size(); i++) {
                // Status strings are compared exactly and case-sensitively; a transaction with a
                // null status would throw here.
                if (res.getData().get(i).getPaymentStatus().equals("In-process")) {
                    transInProcess++;
                }
            }
            inprogress_trans.setText("" + transInProcess);

            for (int i = 0; i < res.getData().size(); i++) {
                if (res.getData().get(i).getPaymentStatus().equals("Pending")) {
                    transPending++;
                }
            }
            // Example: the dashboard reported 2 incomplete transactions and this reply holds 3
            // with status "Pending", so the screen shows 5.
            int incomplete = transIncomplete + transPending;
            incomplete_trans.setText("" + incomplete);

            for (int i = 0; i < res.getData().size(); i++) {
                // Keeps only the first three transactions; a reply of 5 items puts items 0, 1 and
                // 2 into TransList, in the same order.
                if (i < 3) {
                    TransList.add(i, res.getData().get(i));
                }
            }
            // A new adapter is built on every reply instead of updating the old one, and this
            // fragment is set as its click listener.
            TransactionListAdapter adapter = new TransactionListAdapter(getActivity(), TransList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            recyclerView.setNestedScrollingEnabled(false);
            adapter.setClickListener(this);
            no_item_ll.setVisibility(View.GONE);

        } else {
            // An empty or null reply hides the whole recent-transactions card; no_item_ll is not
            // changed on this path.
            recycler_view_ll.setVisibility(View.GONE);
            recent_trans_cv.setVisibility(View.GONE);
        }

    }

    @Subscribe
    public void promoBanners(PromoBannerRes res) {
        // All three lists are cleared first, so each reply replaces the earlier banners instead of
        // adding to them.
        promoBannersLarge.clear();
        promoBannersSmall.clear();
        bannerLastSmall.clear();
        // With a null or empty list, the views are left untouched, so both shimmer placeholders
        // keep running.
        if (res.getData() != null && res.getData().size() >= 1) {
            for (int i = 0; i < res.getData().size(); i++) {
                // Only type "L" counts as large; every other type, null excepted, goes to the
                // small list.
                if (res.getData().get(i).getBannerType().equals("L")) {
                    promoBannersLarge.add(res.getData().get(i));
                } else {
                    promoBannersSmall.add(res.getData().get(i));
                }
            }

            if (promoBannersLarge != null && promoBannersLarge.size() > 0) {
                mShimmerViewContainerLarge.stopShimmer();
                mShimmerViewContainerLarge.setVisibility(View.GONE);
                mSliderLarge.setVisibility(View.VISIBLE);
                largeDotsIndicator.setVisibility(View.VISIBLE);
                ViewPagerAdapterLarge viewPagerAdapterLarge = new ViewPagerAdapterLarge(getActivity(), promoBannersLarge);
                mSliderLarge.setAdapter(viewPagerAdapterLarge);
                largeDotsIndicator.setViewPager(mSliderLarge);
                // A single large banner needs no page dots, so the indicator is hidden again right
                // after being attached.
                if (promoBannersLarge.size() == 1) {
                    largeDotsIndicator.setVisibility(View.GONE);
                }
                dotscount = viewPagerAdapterLarge.getCount();
                dots = new ImageView[dotscount];
                // The fragment listens to page changes and touches so the timer can pause while
                // the user swipes and stay in step with the visible page.
                mSliderLarge.addOnPageChangeListener(this);
                mSliderLarge.setOnTouchListener(this);
                mSliderLarge.setPageTransformer(true, new DepthPageTransformer());


            } else {
                mSliderLarge.setVisibility(View.GONE);
                largeDotsIndicator.setVisibility(View.GONE);
            }

            // Only the last small banner is shown
            if (!promoBannersSmall.isEmpty()) {
            // From a small list of, say, three banners, only the third one is shown.
            bannerLastSmall.add(promoBannersSmall.get(promoBannersSmall.size() - 1));

            mShimmerViewContainerSmall.stopShimmer();
            mShimmerViewContainerSmall.setVisibility(View.GONE);
            mSliderSmall.setVisibility(View.VISIBLE);
            ViewPagerAdapterSmall viewPagerAdapterSmall = new ViewPagerAdapterSmall(getActivity(), bannerLastSmall);
            mSliderSmall.setAdapter(viewPagerAdapterSmall);
            smallDotsIndicator.setViewPager(mSliderSmall);
            // dotscount and dots keep the large slider's page count, which the timer uses to wrap.
            dotscount = promoBannersLarge.size();
            dots = new ImageView[dotscount];
            mSliderSmall.addOnPageChangeListener(this);
            mSliderSmall.setOnTouchListener(this);
            mSliderSmall.setPageTransformer(true, new DepthPageTransformer());
            }

        }


    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the chat icon opens the complaint screen.
        int id = v.getId();

        switch (id) {
            case R.id.chat_iv:
                Navigate.goToComplaintActivity(getActivity());
                break;

            case R.id.logout_icon:
                Navigate.goToSliderActivity(getActivity());
                break;
        }

    }

    @Override
    public void itemClicked(View view, int pos) {
        // Both the row itself and its menu icon report here, told apart by the clicked view's id.
        switch (view.getId()) {
            case R.id.list_item:
                // Incomplete transactions paid in cash go to the location screen. For bank
                // payments, the route depends on whether a payment page URL exists: a non-empty
                // URL opens the details screen, otherwise the bank-transfer screen opens. Any
                // other method opens the details screen.
                if (TransList.get(pos).getPaymentStatus().equals("Incomplete")) {
                    if (TransList.get(pos).getSendingPaymentMethod() != null && TransList.get(pos).getSendingPaymentMethod().equals("Cash")) {
                        Navigate.goToLocationActivityActivity(getActivity(), TransList.get(pos), true);
                    } else if (TransList.get(pos).getSendingPaymentMethod() != null && TransList.get(pos).getSendingPaymentMethod().equals("Bank")) {
                        if (TransList.get(pos).getPaymentPageURL() != null && !TransList.get(pos).getPaymentPageURL().equals("")) {
                            Navigate.goToTransDetailsActivity(getActivity(), TransList.get(pos));
                        } else {
                            Navigate.goToBankTransferDetailsActivity(getActivity(), TransList.get(pos), false);
                        }
                    } else {
                        Navigate.goToTransDetailsActivity(getActivity(), TransList.get(pos));
                    }
                } else {
                    // Transactions that are not incomplete follow the same bank rule; cash is not
                    // treated specially here and opens the details screen.
                    if (TransList.get(pos).getSendingPaymentMethod() != null && TransList.get(pos).getSendingPaymentMethod().equals("Bank")) {
                        if (TransList.get(pos).getPaymentPageURL() != null && !TransList.get(pos).getPaymentPageURL().equals("")) {
                            Navigate.goToTransDetailsActivity(getActivity(), TransList.get(pos));
                        } else {
                            Navigate.goToBankTransferDetailsActivity(getActivity(), TransList.get(pos), false);
                        }
                    } else {
                        Navigate.goToTransDetailsActivity(getActivity(), TransList.get(pos));
                    }
                }
                break;

            case R.id.menu_icon_iv:
                showPopUpMenu(view, pos);
                break;
        }
    }

    /**
     * Shows the row's popup menu; menu items 1 and 2 are picked by position in trans_menu, so
     * reordering that menu changes which entries are hidden.
     */
    private void showPopUpMenu(View view, int pos) {
        PopupMenu menu = new PopupMenu(getActivity(), view);
        MenuInflater menuInflater = menu.getMenuInflater();
        menuInflater.inflate(R.menu.trans_menu, menu.getMenu());
        // Item 2 is hidden in both branches, and item 1 is shown only when the status is not
        // "Incomplete".
        if(TransList.get(pos).getPaymentStatus().equals("Incomplete")){
            menu.getMenu().getItem(2).setVisible(false);
            menu.getMenu().getItem(1).setVisible(false);
        }else{
            menu.getMenu().getItem(1).setVisible(true);
            menu.getMenu().getItem(2).setVisible(false);
        }

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.cancel_trans:
                        // TransList is read again at click time, so pos refers to whatever row
                        // sits at that position when the menu item is chosen.
                        Navigate.goToPaymentActivity(getActivity(), TransList.get(pos).getPaymentID(), TransList.get(pos).getPaymentPageURL());
                        break;

                    case R.id.details:
                        Navigate.goToTransDetailsActivity(getActivity(), TransList.get(pos));
                        break;

                    case R.id.complaint:
                        Navigate.goToComplaintActivity(getActivity());
                        break;

                }

                // Returning true marks every menu click as handled, including ids not listed
                // above.
                return true;
            }
        });

        menu.show();

    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Large and small sliders both report here, but the index is always read from the large
     * slider, so the timer goes on from the page the user left it on.
     */
    @Override
    public void onPageSelected(int i) {
        currentPage = mSliderLarge.getCurrentItem();

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        // Returns false at the end so the ViewPager still gets every event and carries out the
        // swipe itself.
        final float x = motionEvent.getX();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mStartDragX = x;
                // Touching a slider stops auto-advance so the timer cannot turn the page while a
                // finger is down.
                cancelTimer();
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // The condition reduces to the finger being left of its start point; for a
                // leftward swipe, an index equal to dotscount is wrapped back to 0.
                if (!(motionEvent.getX() > mStartDragX) && motionEvent.getX() < mStartDragX) {
                    // Swiping leftward
                    if (currentPage == dotscount) {
                        currentPage = 0;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Cancelling before restarting keeps a single timer alive after each touch; the
                // full 8-second interval starts again from release.
                cancelTimer();
                countDownMethod();
                break;
            }
        }
        return false;

    }

    /**
     * Runs one 8-second countdown, advances the large slider in onFinish, then starts the next
     * one, which gives an endless cycle that stops only through cancelTimer(). With 3 large
     * banners the pages go 0, 1, 2, 0. The one-second ticks do nothing.
     */
    private void countDownMethod() {
        cdt = new CountDownTimer(countDownTimer, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (currentPage == dotscount - 1) {
                    currentPage = 0;
                } else {
                    currentPage = currentPage + 1;
                }
                mSliderLarge.setCurrentItem(currentPage, true);
                // Each new timer replaces cdt, so cancelTimer() always stops the current run.
                countDownMethod();

            }
        }.start();

    }

    /**
     * Nulling cdt makes repeated calls harmless, as onResume, onStop and the touch handler may
     * each call this.
     */
    private void cancelTimer() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }

    }
    /**
     * Only builds the filter and receiver; they are attached to the activity in onResume, not
     * here.
     */
    private void initMessageBroadcastReceiver() {

        intentFilter = new IntentFilter();

        intentFilter.addAction("com.maxiipay.NEW_MESSAGE_INTENT");

        messageReceiver = new MessageReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                // Any broadcast matching the filter reloads the dashboard, which refreshes the
                // unread badge along with the rest of the screen.
                userController.getDashboardData();
            }
        };

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaces the timer started in myFragmentView, or the one stopped in onStop, with a
        // single new one.
        cancelTimer();
        countDownMethod();
        try{
            // Any exception from registration is caught and ignored, so the screen still resumes.
            getActivity().registerReceiver(messageReceiver, intentFilter);
        }catch (Exception e){

        }

    }
    @Override
    public void onStop() {
        super.onStop();
        // Auto-advance stops while the fragment is not visible and starts again in onResume.
        cancelTimer();

        try{
            // unregisterReceiver throws if the receiver is not registered; the catch absorbs that
            // case.
            getActivity().unregisterReceiver(messageReceiver);
        }catch (Exception e){

        }

    }

}
