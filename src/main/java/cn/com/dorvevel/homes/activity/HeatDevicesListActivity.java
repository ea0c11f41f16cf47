/*
 * Shows the user's heating devices in a paged, pull-to-refresh RecyclerView list and keeps that
 * list current from network replies and from push messages handled by a broadcast receiver class.
 * requestAllDeviceData fetches pages and requestScreenData fetches the visible window. Every reply
 * returns through onSuccessful, onNotData or onError, keyed by its request code, and those
 * handlers merge the data into the shared `list` and the `previous` snapshot before passing `list`
 * to the adapter. pageNum, totalPage and tatalSize carry paging state between onRefreshmy,
 * onLoadMore and the reply handler. Tapping a row opens a control screen, and a row's popup menu
 * leads either to a settings screen or to an unbind confirmation that ends in
 * requestUnbindingDevice.
 */
package cn.com.dorvevel.homes.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.MyApplication;
import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.activity.add_devices.StripeCodeInputActivity;
import cn.com.dorvevel.homes.activity.heat.HeatFragmentActivity;
import cn.com.dorvevel.homes.activity.heat.HeatFragment_S725_Activity;
import cn.com.dorvevel.homes.adapter.RecycleViewDivider;
import cn.com.dorvevel.homes.adapter.RefreshAdapter;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;
import cn.com.dorvevel.homes.bean.BaseMessage;
import cn.com.dorvevel.homes.bean.DeviceBeans;
import cn.com.dorvevel.homes.bean.ScheduleDayBean;
import cn.com.dorvevel.homes.bean.ThermostatBean;
import cn.com.dorvevel.homes.listener.NetworkReturnDataListener;
import cn.com.dorvevel.homes.listener.OnItemActionListener;
import cn.com.dorvevel.homes.net.NetworkHelp;
import cn.com.dorvevel.homes.utils.ConstantsAPI;
import cn.com.dorvevel.homes.utils.DensityUtil;
import cn.com.dorvevel.homes.utils.Utils;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the network reply listener, the AlertView click and dismiss listener for
 * the delete dialog, and the adapter's row action listener, so those callbacks all arrive on this
 * one object.
 */
public class HeatDevicesListActivity extends BaseToolBarActivity implements NetworkReturnDataListener,
        OnItemClickListener, OnDismissListener, OnItemActionListener {


    /**
     * Entry point for adding a device. onCreate hides it in demo mode.
     */
    @BindView(R.id.heat_add_device_rl)
    RelativeLayout HeatAddDeviceRl;
    @BindView(R.id.activity_heating_control)
    RelativeLayout activityHeatingControl;
    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    /**
     * The adapter appears to hold one trailing row after the devices. onItemClickList, showPop and
     * the load-more check all treat the last adapter position as a non-device row.
     */
    private RefreshAdapter deviceAdpter;
    private TopRightMenu mTopRightMenu;
    PopupMenu popup;
    /**
     * Kept so that onStop and the back key can close the confirmation dialog if it is still open.
     */
    private AlertView deleteAlert;
    /**
     * onActivityResult only copies settings back when a child screen finishes with this result
     * code.
     */
    public static final int DEVICE_SETTING_RESULTCODE = 33;
    private int mType;
    private LinearLayoutManager mLinearLayoutManager;
    NetworkHelp networkHelp;
    /**
     * The device whose menu was opened last, set by showPop or showPop2. showDeleteDeviceAlert,
     * requestUnbindingDevice and the unbind reply toasts all read it, so it must be set before any
     * of them run.
     */
    ThermostatBean thermostatBean;
    public static final String GOOGLE_REFRESH_TYPE = "google_refresh_type";
    /**
     * Sent as device_type on every list request, both for pages and for the visible window.
     */
    public String requestDeviceType = "1";
    /**
     * onItemClickList tests whether a device's type contains this value to choose between the two
     * control screens.
     */
    public String DEVICE_APP_TEPE_1 = "07";
    /**
     * Visible adapter range. refreshListViewPosion, showPop and the SPECIFY reply branch all
     * refresh it before it is used as a window.
     */
    int lastItemPosition = 0;
    private int clickMorePosition = 0;
    /**
     * Snapshot of `list` as it was before the latest page was appended. A
     * GET_ALL_DEVICES_DATA_THIS reply rebuilds `list` from it, and it is also used to filter
     * duplicates.
     */
    List<ThermostatBean> previous = new ArrayList<>();
    /**
     * Master list shown by the adapter. Most updates change its contents in place and then pass
     * this same object to setList.
     */
    List<ThermostatBean> list = new ArrayList<>();
    /**
     * Last page merged into `list`. It starts at 1 and is advanced only by a successful load-more
     * reply.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each page request and used to compute totalPage.
     */
    private int pageSize = 12;
    /**
     * totalPage is the number of pages the server reports, rounded up. tatalSize is the raw device
     * count from the latest page reply.
     */
    private int totalPage = 0;
    private int tatalSize = 0;
    /**
     * Message code the handler uses to reload the visible window.
     */
    private final int WHAT_GET_ALL_DEVICES_DATA_SPECIFY = 1111;
    int firstItemPosition = 0;
    /**
     * The handler only requests window data while this equals SCROLL_STATE_IDLE.
     */
    private int listViewScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int mPageNum;


    /**
     * Layout that the base toolbar activity inflates for this screen.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_heat_device_listl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate. Every request method and reply in this class goes through
        // this one helper.
        networkHelp = new NetworkHelp();
        // Demo accounts cannot add devices here, and requestUnbindingDevice also refuses to delete
        // for them.
        if (MyApplication.isDemo) {
            HeatAddDeviceRl.setVisibility(View.GONE);
        } else {
            HeatAddDeviceRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

        // Assigned to a receiver field declared outside this class. Its onReceive handles the push
        // updates described below.
        mLocalBroadcastReceiver = new LocalBroadcastReceiver();
        // Starts with no data. The first page reply fills it through setList.
        deviceAdpter = new RefreshAdapter(getApplicationContext(), null);
        // Divider thickness of 0.6 dp converted to pixels and drawn in the grey colour resource.
        final int space = DensityUtil.dip2px(this, .6f);
        listView.addItemDecoration(new RecycleViewDivider(this, 0, space, getResources().getColor(R.color.zj_grey), -1));
        listView.setAdapter(deviceAdpter);
        mLinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(mLinearLayoutManager);
        listView.setHasFixedSize(true);
        listView.setAdapter(deviceAdpter);
        // Sets the footer state to 2 at start. The scroll listener switches it to 1 just before
        // loading more.
        deviceAdpter.changeMoreStatus(2);
        // Bridges the adapter's AdapterView-style click callback to onItemClickList.
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemClickList(adapterView, view, i, l);
            }
        };
        deviceAdpter.setOnItemClickListener(itemClickListener);
        deviceAdpter.setOnItemActionListener(this);
        swipeToLoadLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull gesture restarts paging from page 1 through onRefreshmy.
        swipeToLoadLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                onRefreshmy();
            }
        });
        initLoadMoreListener();

    }





    /**
     * Loads more when scrolling stops with the last adapter row visible. lastVisibleItem is
     * updated on every scroll. For example, with 12 devices plus the trailing row (13 items), an
     * idle stop with position 12 visible gives 12 + 1 == 13 and triggers onLoadMore.
     */
    private void initLoadMoreListener() {
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == deviceAdpter.getItemCount()) {
                    deviceAdpter.changeMoreStatus(1);
                    onLoadMore();

                }
            }
        });
    }


    /**
     * Only positions 0 through getItemCount() - 2 are devices, so the trailing row is ignored.
     * Offline devices show a toast and open nothing. The screen opened depends on whether
     * device_type contains DEVICE_APP_TEPE_1, and it receives the bean under the key
     * "ThermostatBean".
     */
    public void onItemClickList(AdapterView<?> adapterView, View view, int i, long l) {
        if (i >= 0 && i <= deviceAdpter.getItemCount() - 2) {
            ThermostatBean bean = deviceAdpter.getItem(i);
            if (!bean.isOnline()) {
                showToast(R.string.device_not_online);
                return;
            }
            Intent intent;
            if (bean.getDevice_type().contains(DEVICE_APP_TEPE_1)) {
                intent = new Intent(this, HeatFragment_S725_Activity.class);
            } else {
                intent = new Intent(this, HeatFragmentActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("ThermostatBean", bean);
            intent.putExtras(bundle);
            // Started with request code 100. onActivityResult checks only the result code, so
            // either child screen can return updated settings.
            startActivityForResult(intent, 100);
        }

    }





    /**
     * The confirm label is the only entry in the button array, and onItemClick treats position 0
     * as confirm. thermostatBean must already be set, because its name is read here.
     */
    public void showDeleteDeviceAlert() {
        String name = thermostatBean.getDevice_name();
        String hint = getString(R.string.sure_you_want_delete);
        deleteAlert = new AlertView(null, hint + name + " ?", getString(R.string.zj_cancel),
                null, new String[]{
                getString(R.string.zj_confirm)}, this, AlertView.Style.Alert,
                this);
        deleteAlert.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first visit, or while only page 1 is loaded, a full refresh is posted to the
        // layout's queue so the spinner is set after the view is attached. Otherwise only the
        // visible window is reloaded, which keeps the later pages already loaded.
        if (list.size() == 0 || pageNum == 1) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                    onRefreshmy();
                }
            });
        } else {
            refreshListViewPosion();
            requestScreenData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_SPECIFY, firstItemPosition, (lastItemPosition - firstItemPosition), false);
        }
        zjToolbar.setNavigationIcon(R.drawable.selector_back);
    }


    /**
     * Captures the current visible range. Any exception is printed, and the previous values stay
     * in place.
     */
    public void refreshListViewPosion() {
        try {
            lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            Log.i("liangpush", lastItemPosition + "   " + firstItemPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void clickNavigation(View v) {
        finish();
    }

    /**
     * Opens the code input screen with in_SearchDeviceActivity set to 1.
     */
    @OnClick({R.id.heat_add_device_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.heat_add_device_rl:
                Bundle bundle = new Bundle();
                bundle.putInt("in_SearchDeviceActivity", 1);
                Utils.openActivity(this, StripeCodeInputActivity.class, bundle);
                break;
        }

    }

    @Override
    protected void setTitleText() {
        getIntent().getIntExtra("device_type", 2);
        zjTitle.setText(R.string.heanting_control);

    }

    //下拉刷新
    public void onRefreshmy() {
        // Clears the paging state so the ONREFRESH reply replaces `list` and recomputes totalPage
        // from the server count.
        pageNum = 1;
        totalPage = 0;
        tatalSize = 0;
        requestAllDeviceData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH, pageNum);
    }

    //上拉加载
    public void onLoadMore() {
        // First clamps pageNum to totalPage. Before any page reply totalPage is 0, so the current
        // page is requested again with the refresh code. Below the last page, the next page is
        // requested and pageNum advances only in the reply. On the last page, a full last page
        // requests one page further in case more devices exist. For example, 24 devices gives 12 *
        // 2 == 24, so page 3 is asked for. A partial last page, such as 30 devices (3 pages, 36 !=
        // 30), is fetched again with THIS so it can be rebuilt from `previous`.
        if (pageNum > totalPage) {
            pageNum = totalPage;
        }
        int currentPage = pageNum;
        Log.i("liangming", "pageNum:" + pageNum);
        if (totalPage == 0) {
            requestAllDeviceData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH, currentPage);
        } else {
            if (pageNum < totalPage) {
                currentPage = currentPage + 1;
                requestAllDeviceData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE, currentPage);
            } else if (pageNum == totalPage) {
                if ((pageSize * pageNum) == tatalSize) {
                    currentPage = currentPage + 1;
                    requestAllDeviceData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE, currentPage);
                } else {
                    requestAllDeviceData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_THIS, currentPage);
                }
            }
        }
    }


    /**
     * Asks for online devices starting at startIndex. The reply is merged by the SPECIFY branch of
     * onSuccessful.
     */
    public void requestScreenData(int what, int startIndex, int totalSize, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("startIndex", "" + startIndex);
        // The count is always sent as 12, whatever totalSize the caller passes.
        map.put("totalSize", "12");
        map.put("device_type", requestDeviceType);
        map.put("online", "1");
        Log.i("liangming", "----pageNum:" + pageNum);
        networkHelp.requestNet("https://www.devicecloud.example/api/getSpecifyDeviceListNew", map, this, DeviceBeans.class, what, showLoading);
    }

    /**
     * Requests one page of online devices without a loading dialog. `what` tells the reply handler
     * whether to replace `list`, append to it or rebuild its last page.
     */
    public void requestAllDeviceData(int what, int pageNum) {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("online", "1");
        map.put("device_type", requestDeviceType);

        networkHelp.requestNet("https://www.devicecloud.example/api/getDeviceListNew", map, this, DeviceBeans.class, what, false);

    }

    /**
     * Unbinds thermostatBean. Demo accounts get a toast and no request is sent. The loading dialog
     * shown here is dismissed in the reply handler because showLoading is passed as true.
     */
    public void requestUnbindingDevice() {
        if (MyApplication.isDemo) {
            showToast("The test account cannot be deleted.");
            return;
        }
        showAVLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", user_id);
        map.put("device_id", thermostatBean.getDevice_id());
        networkHelp.requestNet("https://www.devicecloud.example/api/unbindingDevice", map, this, BaseMessage.class, ConstantsAPI.RequestCode.UNBINDINGDEVICE, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the refresh spinner so it is not still spinning when the screen returns.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    // 302: first page, 301: next page, 304: last page again, 303: status, 305: visible range, 502: unbind
    @Override
    public void onSuccessful(Object data, int what, boolean showLoading) {
        // Replies that arrive while isRuning is false are dropped. onError does the same, but
        // onNotData does not check it.
        if (!isRuning) {
            return;
        }

        if (showLoading) {
            dismissAVLoading();
        }
        switch (what) {

            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH:
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_THIS:
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE:
                // Each page reply ends any pull-to-refresh spinner, whether or not its status
                // succeeded.
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                DeviceBeans responseBeans_all = (DeviceBeans) data;
                if (responseBeans_all.isStatus()) {
                    List<ThermostatBean> mlist = new ArrayList<>();
                    List<ThermostatBean> listAll = responseBeans_all.getDevices();
                    if (listAll != null) {
                        int defaultCount = 0;
                        // Duplicate checks look only at the last 16 entries, counted from list's
                        // size. For example, with 24 entries the scan starts at index 8. The THIS
                        // branch uses the same offset as its start index into `previous`.
                        if (list.size()>=16){
                            defaultCount = list.size() - 16;
                        }

                        for (int i = 0; i < listAll.size(); i++) {
                            boolean isItem = false;
                            // A load-more reply drops devices already near the end of `list`. A
                            // THIS reply drops those already near the end of `previous`. A refresh
                            // reply keeps every device.
                            if(what==ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE){
                                for(int j= defaultCount;j<list.size();j++){
                                    if(list.get(j).getDevice_id().equals(listAll.get(i).getDevice_id())){
                                        isItem=true;
                                    }
                                }
                            }else  if(what == ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_THIS){
                                for(int j = defaultCount;j<previous.size();j++){
                                    if(previous.get(j).getDevice_id().equals(listAll.get(i).getDevice_id())){
                                        isItem=true;
                                    }
                                }
                            }

                            if(!isItem){
                                mlist.add(listAll.get(i));
                            }

                        }
                    }

                    // Only the new page is sorted. Earlier pages keep their positions, so the
                    // whole list is not re-sorted on append.
                    Collections.sort(mlist, new ThermostatBean.ComparatorThermostatBean());
                    if (what == ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH) {
                        previous.clear();
                        list.clear();
                        list.addAll(mlist);


                    } else if (what == ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE) {
                        // pageNum is advanced only here, on a successful load-more reply. `list`
                        // is then copied into `previous` before the page is appended, so a later
                        // THIS reply can drop this page and rebuild it.
                        Log.i("liangming", "pageNum++:" + pageNum);
                        pageNum++;
                        if (pageNum > 1) {
                            previous.clear();
                            previous.addAll(list);
                        }
                        list.addAll(mlist);
                    } else if (what == ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_THIS) {
                        // Replaces the last page: `previous` holds everything before it, and the
                        // freshly fetched page is appended.
                        list.clear();
                        list.addAll(previous);
                        list.addAll(mlist);
                    }
                    // Computes the page count with integer rounding up. For example, 30 devices
                    // gives 30 / 12 = 2 plus 1 for the remainder of 6, so 3 pages. 24 devices
                    // gives exactly 2 pages.
                    int addPage = 0;
                    if ((responseBeans_all.getDevicesCount() % pageSize) != 0) {
                        addPage = 1;
                    }

                    totalPage = addPage + (responseBeans_all.getDevicesCount() / pageSize);
                    tatalSize = responseBeans_all.getDevicesCount();
                    deviceAdpter.setList(list);


                } else {
                    // A failed status leaves `list` as it was and shows it again.
                    deviceAdpter.setList(list);
                }
                break;
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_RECYCLER:
                // This branch never updates the adapter on success: it returns right after
                // building and sorting its copy.
                DeviceBeans responseBeans_status = (DeviceBeans) data;
                if (responseBeans_status.isStatus()) {
                    List<ThermostatBean> mlist = new ArrayList<>();
                    List<ThermostatBean> listAll = responseBeans_status.getDevices();
                    if (listAll != null) {
                        for (int i = 0; i < listAll.size(); i++) {
                            mlist.add(listAll.get(i));
                        }
                    }
                    Collections.sort(mlist, new ThermostatBean.ComparatorThermostatBean());
                    list.equals(mlist);
                    return;
                } else {
                    deviceAdpter.setList(list);
                }
                break;
            // Merges the visible window into a copy of `list`. The first pass replaces each device
            // with the same id or appends it if new. The second pass walks positions from
            // firstItemPosition up to, but not including, lastItemPosition. It refreshes those
            // entries from the reply and removes any the reply lacks. The copy is then sorted and
            // its contents replace those of `list`.
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_SPECIFY:
                DeviceBeans responseBeans = (DeviceBeans) data;
                if (responseBeans.isStatus()) {
                    List<ThermostatBean> listAll = responseBeans.getDevices();
                    if (listAll != null) {
                        List<ThermostatBean> list1 = new ArrayList<ThermostatBean>();
                        list1.addAll(list);
                        // The range is read again here because the list may have scrolled since
                        // the request was sent.
                        firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                        lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                        if (listAll.size() > 0) {
                            for (int i = 0; i < listAll.size(); i++) {
                                boolean isItem = false;
                                for (int j = 0; j < list1.size(); j++) {
                                    if (list1.get(j).getDevice_id().equals(listAll.get(i).getDevice_id())) {
                                        list1.set(j, listAll.get(i));
                                        isItem = true;
                                        break;
                                    }
                                }
                                if (!isItem) {
                                    list1.add(listAll.get(i));
                                }
                            }

                        }

                        if (list1.size() > firstItemPosition) {
                            for (int i = firstItemPosition; i < list1.size(); i++) {
                                if (i >= lastItemPosition) {
                                    break;
                                }
                                boolean isItem = false;
                                for (int j = 0; j < listAll.size(); j++) {
                                    if (list1.get(i).getDevice_id().equals(listAll.get(j).getDevice_id())) {
                                        list1.set(i, listAll.get(j));
                                        isItem = true;
                                        break;
                                    }
                                }
                                if (!isItem) {
                                    // Stepping back one index after a removal keeps the element
                                    // that shifted into slot i from being skipped.
                                    list1.remove(i);
                                    i--;
                                }
                            }

                        }
                        Collections.sort(list1, new ThermostatBean.ComparatorThermostatBean());
                        list.clear();
                        list.addAll(list1);
                        deviceAdpter.setList(list);

                    }
                }
                break;
            case ConstantsAPI.RequestCode.UNBINDINGDEVICE:
                BaseMessage bean = (BaseMessage) data;
                if (bean.isStatus()) {
                    // The toast shows only the first 10 characters of the device id. Ids shorter
                    // than that make substring throw.
                    showToast(String.format(getString(R.string.unbind_successful), "[" + thermostatBean.getDevice_id().substring(0, 10) + "] "));

                    if (list != null) {
                        // Removes every entry whose id starts with the same 10 characters as the
                        // unbound device, so its siblings under that prefix go too. The filtering
                        // is done on a copy, and then the contents of `list` are swapped in place.
                        List<ThermostatBean> mlist = new ArrayList<ThermostatBean>(list);
                        String deviceId = thermostatBean.getDevice_id();
                        String device_id = deviceId.substring(0, 10);
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getDevice_id().substring(0, 10).equals(device_id)) {
                                mlist.remove(i);
                                i--;
                            }
                        }
                        list.clear();
                        list.addAll(mlist);
                        deviceAdpter.setList(list);
                    }
                } else {
                    showToast(String.format(getString(R.string.unbind_fail), "[" + thermostatBean.getDevice_name() + "] "));
                }
                break;
        }
    }

    @Override
    public void onNotData(int what, boolean showLoading) {

        if (showLoading) {
            dismissAVLoading();
        }
        switch (what) {
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH:
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_THIS:
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE:
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                // A further page with no data keeps the pages already shown.
                deviceAdpter.setList(what == ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH ? null : list);
                break;
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_RECYCLER:
                // An empty status reply clears `list` only when it holds something, and then
                // updates the adapter.
                if (list == null || list.isEmpty()) {
                    return;
                }
                list.clear();
                deviceAdpter.setList(list);
                break;
            case ConstantsAPI.RequestCode.UNBINDINGDEVICE:
                showToast(String.format(getString(R.string.unbind_fail), "[" + thermostatBean.getDevice_name() + "] "));
                break;

        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int what, boolean showLoading) {
        if (!isRuning) {
            return;
        }
        if (showLoading) {
            dismissAVLoading();
        }
        switch (what) {
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONREFRESH:
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_THIS:
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_ONLOADMORE:
                if (swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
                // Page request errors show the text from retDetail and leave `list` and the paging
                // counters unchanged.
                showToast(retDetail(errorCode));
                break;
            case ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_RECYCLER:
                if (list == null || list.isEmpty()) {
                    return;
                }
                list.clear();
                deviceAdpter.setList(list);
                break;
            case ConstantsAPI.RequestCode.UNBINDINGDEVICE:
                showToast(String.format(getString(R.string.unbind_fail), "[" + thermostatBean.getDevice_name() + "] "));
                break;
        }
    }


    @Override
    public void onDismiss(Object object) {
    }

    @Override
    public void onItemClick(Object object, int position) {
        // Only the confirm button triggers the unbind request. Any other position is ignored.
        if (position == 0) {
            requestUnbindingDevice();

        }

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog at once, without animation, so it is not left attached once the
        // activity stops.
        if (deleteAlert != null && deleteAlert.isShowing()) {
            deleteAlert.dismissImmediately();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the dialog is open only closes the dialog and skips the
        // superclass key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (deleteAlert != null && deleteAlert.isShowing()) {
                deleteAlert.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts only on the update action, reading the "pushKey" bundle. Its "message_type" string
     * selects how `list` is patched. Every exception is caught and printed, so a malformed push
     * leaves the list as it was.
     */
    class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!isRuning) {
                    return;
                }
                if ("cn.com.esi.home.tcp.updata".equals(intent.getAction())) {
                    // 获取Bundle
                    Bundle bundle = intent.getBundleExtra("pushKey");
                    if (bundle == null) {
                        return;
                    }
                    String message_type = bundle.getString("message_type");
                    if (message_type == null) {
                        return;
                    }
                    ScheduleDayBean dayBean;
                    ThermostatBean bean = null;
                    switch (message_type) {
                        // Type "E" reloads the visible window. Unlike onResume, the count here
                        // includes the last visible row.
                        case "E":
                            refreshListViewPosion();
                            requestScreenData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_SPECIFY, firstItemPosition, (lastItemPosition - firstItemPosition + 1), false);
                            break;
                        case "1":
                        case "M":
                        case "H":
                            // Types "1", "M" and "H" carry one gateway's device list. Its gateway
                            // id is the first 10 characters of the first device's id, and
                            // filterlist collects the entries of `list` under that prefix.
                            List<ThermostatBean> ListDevice = bundle.getParcelableArrayList("ListDevice");

                            if (ListDevice != null && ListDevice.size() > 0) {
                                String deviceId = ListDevice.get(0).getDevice_id();
                                String gatewayId = deviceId.substring(0, 10);

                                List<ThermostatBean> filterlist = new ArrayList<ThermostatBean>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getDevice_id().substring(0, 10).equals(gatewayId)) {
                                        filterlist.add(list.get(i));
                                    }
                                }
                                // When the gateway is not in `list` yet, every pushed device is
                                // appended with its id as its name.
                                if (filterlist.size() == 0) {
                                    for (int i = 0; i < ListDevice.size(); i++) {
                                        ThermostatBean tbean = ListDevice.get(i);
                                        tbean.getDevice_id().substring(tbean.getDevice_id().length() - 1);
                                        tbean.setDevice_name(tbean.getDevice_id());

                                    }
                                    list.addAll(ListDevice);
                                } else {
                                    // For a gateway that is already listed, entries missing from
                                    // the push are removed. Present ones take the work state,
                                    // inside temperature and online flag from the push. A "M" push
                                    // also copies the device type, but only when the pushed type
                                    // equals "07".
                                    for (int index = 0; index < filterlist.size(); index++) {
                                        bean = filterlist.get(index);
                                        boolean isExit = false;
                                        ThermostatBean tempBean = null;
                                        for (int i = 0; i < ListDevice.size(); i++) {
                                            tempBean = ListDevice.get(i);
                                            if (tempBean.getDevice_id().equals(bean.getDevice_id())) {
                                                isExit = true;
                                                break;
                                            }
                                        }
                                        if (!isExit) {
                                            if (list != null) {
                                                list.remove(bean);
                                            }
                                        } else if (tempBean != null) {
                                            bean.setTh_work(tempBean.getTh_work());
                                            bean.setInside_temparature(tempBean.getInside_temparature());
                                            bean.setOnline(tempBean.isOnline());
                                            if ("M".equals(message_type)) {
                                                if (tempBean.getDevice_type().equals("07")) {
                                                    bean.setDevice_type(tempBean.getDevice_type());
                                                }
                                            }
                                        }

                                    }
                                }
                                // Pushed devices that are not in filterlist are appended for a
                                // known gateway. An empty name is replaced by the device id.
                                for (int i = 0; i < ListDevice.size(); i++) {
                                    ThermostatBean thermostatBean1 = ListDevice.get(i);
                                    // An unknown gateway's devices were all added above.
                                    boolean isExit = filterlist.size() > 0;
                                    for (int j = 0; j < filterlist.size(); j++) {
                                        ThermostatBean thermostatBean2 = filterlist.get(j);
                                        if (thermostatBean2.getDevice_id().equals(thermostatBean1.getDevice_id())) {
                                            isExit = false;
                                        }
                                    }
                                    if (isExit) {

                                        if (thermostatBean1.getDevice_name().equals("")) {
                                            thermostatBean1.getDevice_id().substring(thermostatBean1.getDevice_id().length() - 1);
                                            thermostatBean1.setDevice_name(thermostatBean1.getDevice_id());
                                        }
                                        list.add(thermostatBean1);
                                    }
                                }

                                Collections.sort(list, new ThermostatBean.ComparatorThermostatBean());
                                // The adapter is updated only when the gateway already had
                                // entries. If `list` ends up empty, the refresh spinner is shown
                                // instead.
                                if (filterlist.size() > 0 && deviceAdpter != null) {
                                    if (list.size() == 0) {
                                        swipeToLoadLayout.setRefreshing(true);
                                    } else {
                                        deviceAdpter.setList(list);
                                    }
                                }
                            }
                            break;
                        case "7":
                            // Type "7" removes every entry under a 10-character gateway id. The
                            // adapter is touched only when something was removed.
                            String gatewayId = bundle.getString("gatewayId");
                            if (gatewayId != null && gatewayId.length() == 10) {
                                List<ThermostatBean> list1 = new ArrayList<>(list);
                                int count = 0;
                                for (int i = 0; i < list1.size(); i++) {
                                    bean = list1.get(i);

                                    String device_id = bean.getDevice_id().substring(0, 10);
                                    if (device_id.equals(gatewayId)) {
                                        list1.remove(i);
                                        i--;
                                        count++;
                                    }
                                }
                                list.clear();
                                list.addAll(list1);
                                //更新列表
                                if (count > 0 && deviceAdpter != null) {
                                    if (list.size() == 0) {
                                        swipeToLoadLayout.setRefreshing(true);
                                    } else {
                                        deviceAdpter.setList(list);
                                    }
                                }
                            }
                            // no break: a "device" extra is then handled as for "6"
                        case "6":
                            // Sets online flags from a 12-character device id. Online marks just
                            // that device. Offline with the last two characters equal to "00"
                            // marks every device under the same first 10 characters. Any other
                            // offline id marks only that device.
                            bean = bundle.getParcelable("device");
                            if (bean != null) {
                                String device_id = bean.getDevice_id();
                                if (device_id != null && device_id.length() == 12) {
                                    String gatewayId_1 = bean.getDevice_id().substring(0, 10);
                                    String tempDeviceId = bean.getDevice_id().substring(10);
                                    for (int i = 0; i < list.size(); i++) {
                                        if (bean.isOnline()) {
                                            if (list.get(i).getDevice_id().equals(device_id)) {
                                                list.get(i).setOnline(true);
                                            }
                                        } else {
                                            if ("00".equals(tempDeviceId)) {
                                                if (list.get(i).getDevice_id().substring(0, 10).equals(gatewayId_1)) {
                                                    list.get(i).setOnline(false);
                                                }
                                            } else {
                                                if (list.get(i).getDevice_id().equals(device_id)) {
                                                    list.get(i).setOnline(false);
                                                }
                                            }
                                        }


                                    }
                                    Collections.sort(list, new ThermostatBean.ComparatorThermostatBean());
                                    if (deviceAdpter != null) {
                                        deviceAdpter.setList(list);

                                    }
                                }
                            }
                            break;
                        case "4":
                        case "9":
                        case "A":
                        case "a":
                            dayBean = (ScheduleDayBean) bundle.getSerializable("ScheduleDayBean");
                            break;
                        case "2":
                            // Type "2" copies the work mode, current temperature and boost fields
                            // into the matching device. When the mode is "0", the current
                            // temperature is also stored as the auto temperature.
                            bean = bundle.getParcelable("device");
                            if (bean != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    ThermostatBean thermostatBean = list.get(i);
                                    if (thermostatBean.getDevice_id().equals(bean.getDevice_id())) {
                                        list.get(i).setWork_mode(bean.getWork_mode());
                                        list.get(i).setCurrent_temprature(bean.getCurrent_temprature());
                                        list.get(i).setBoost_start(bean.getBoost_start());
                                        if ("0".equals(bean.getWork_mode())) {
                                            list.get(i).setAutoTemp(bean.getCurrent_temprature());
                                        }
                                        list.get(i).setBoost_duration(bean.getBoost_duration());
                                        break;
                                    }
                                }
                                deviceAdpter.setList(list);
                            }
                            break;
                        default:

                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message 1111 reloads the visible window, but only while the list is idle. Message 0 opens
     * the delete confirmation. Both are skipped when isRuning is false.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isRuning) {
                return;
            }
            switch (msg.what) {
                case WHAT_GET_ALL_DEVICES_DATA_SPECIFY:
                    if (listViewScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        refreshListViewPosion();
                        requestScreenData(ConstantsAPI.RequestCode.GET_ALL_DEVICES_DATA_SPECIFY, firstItemPosition, (lastItemPosition - firstItemPosition), false);
                    }
                    break;
                case 0:

                    showDeleteDeviceAlert();
                    break;


            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever the request code, a result of 33 that carries a bean copies the preset
        // temperature and display on/off into the entry with the same device id. Only the first
        // match is updated.
        if (resultCode == DEVICE_SETTING_RESULTCODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            ThermostatBean bean = bundle.getParcelable("ThermostatBean");
            if (bean == null) {
                return;
            }
            String sceneId = bean.getDevice_id();
            for (int i = 0; i < list.size(); i++) {
                ThermostatBean thermostatBean = list.get(i);
                if (sceneId.equals(thermostatBean.getDevice_id())) {
                    thermostatBean.setPresetsTemp(bean.getPresetsTemp());
                    thermostatBean.setDisOnOff(bean.getDisOnOff());
                    if (deviceAdpter != null) {
                        deviceAdpter.setList(list);
                    }
                    break;
                }
            }
        }


    }

    @Override
    public void OnItemClick(int position, View view) {
        // A row's action control opens the popup menu for that position.
        showPop(position, view);

    }


    /**
     * The trailing row is excluded by the guard. visibleRows is the list height divided by the row
     * height, rounded up. For example, a 1000 px list with 150 px rows gives ceil(6.67) = 7. Row 7
     * on screen opens the menu 300 px up, row 6 opens it 150 px up, and other rows open it 60 px
     * up.
     */
    public void showPop(int position, View view) {
        if (position < 0 || position >= (deviceAdpter.getItemCount() - 1)) return;
        thermostatBean = deviceAdpter.getItem(position);
        mTopRightMenu = new TopRightMenu(this);
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_power_icon_1, getString(R.string.heanting_control_settings)));
        menuItems.add(new MenuItem(R.drawable.ic_power_icon_1, getString(R.string.delete)));
        int recycleViewHeight = listView.getHeight();
        int listItemHeight = view.getHeight();
        lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        double d = (double) recycleViewHeight;
        int visibleRows = (int) Math.ceil(d *1./ listItemHeight);
        int offY;
        int rowOnScreen=(position-firstItemPosition+1);
        // items near the bottom open the menu above them
        if(rowOnScreen==visibleRows){
            offY = -listItemHeight * 2;
        }else if(rowOnScreen==visibleRows-1){
            offY = -listItemHeight;
        }else{
            offY = -60;
        }
        mTopRightMenu
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .showIcon(false)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                if (thermostatBean == null) {
                                    return;
                                }
                                Intent intent = new Intent(HeatDevicesListActivity.this, DeviceSettingActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("ThermostatBean", thermostatBean);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 101);

                                break;
                            case 1:
                                if (thermostatBean == null) {
                                    return;
                                }
                                showDeleteDeviceAlert();
                                break;

                        }
                    }
                });
        PopupWindow mPopupWindow =mTopRightMenu.getPopupWindow();
        // Falls back to 50 dp when no popup window is returned. Otherwise the content is measured
        // unconstrained to get its real width.
        int w= DensityUtil.dip2px(this,50);
        if(mPopupWindow!=null){
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
            w = mPopupWindow.getContentView().getMeasuredWidth();
        }
        // Shifts the menu left by its own width, then right by half the row width plus 45 px, so
        // its right edge lands just right of the row's centre.
        mTopRightMenu.showAsDropDown(view,-w+(view.getWidth()/2)+45,offY);
    }
    /**
     * An alternative popup built from an inflated layout, with settings, delete and close actions.
     * Each action dismisses the window itself.
     */
    public void showPop2(int position, View view) {
        if (position < 0 || position >= (deviceAdpter.getItemCount() - 1)) return;
        thermostatBean = deviceAdpter.getItem(position);
        View contentView = getLayoutInflater().inflate(R.layout.item_device_setting, null);
        // Passing true makes the window focusable. The transparent background drawable together
        // with setOutsideTouchable lets a touch outside the window close it.
        PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDeviceAlert();
                mPopWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HeatDevicesListActivity.this, DeviceSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ThermostatBean", thermostatBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 101);
                mPopWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        //设置好参数之后再show
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.showAsDropDown(view);


    }


    @Override
    public void OnItemMore(int position) {

    }


    public void checkShowDevice() {

    }



}
