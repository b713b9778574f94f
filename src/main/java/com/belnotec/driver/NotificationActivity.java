/*
 * Shows the notifications sent to providers in the stored country, fetched once when the screen
 * opens. initRcv first binds the recycler and adapter over an empty list. getNotification then
 * posts the request with this activity as listener. onTaskCompleted routes the reply by service
 * code to getNotificationResponse, which fills that same list and refreshes the adapter. The
 * progress dialog opened with the request is hidden on an empty reply and after parsing.
 */
package com.belnotec.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnotec.driver.adapter.NotificationAdapter;
import com.belnotec.driver.models.Notification;
import com.belnotec.driver.parse.HttpRequester;
import com.belnotec.driver.utils.AppLog;
import com.belnotec.driver.utils.Const;
import com.belnotec.driver.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends BaseAppCompatActivity {
    private RecyclerView rcvNotification;
    private ArrayList<Notification> notificationList;
    private NotificationAdapter notificationAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificatication);
        initToolBar();
        setTitleOnToolbar(this.getResources().getString(R.string.text_notification));
        // initRcv must run before the request, because the reply handler writes into
        // notificationList and notifies notificationAdaptor, and both are created there.
        initRcv();
        getNotification();
    }

    @Override
    public void onGpsConnectionChanged(boolean isEnable) {
        if (isEnable) {
            closeGpsDialog();
        } else {
            openGpsDialog();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isEnable) {
        if (isEnable) {
            closeInternetDialog();
        } else {
            openInternetDialog();
        }
    }

    @Override
    public void onAdminDeclined() {
        goWithAdminDecline();
    }

    @Override
    public void onAdminApproved() {
        goWithAdminApproved();
    }

    @Override
    public void goWithBackArrow() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // TextUtils.isEmpty covers both null and empty replies, and in either case the list keeps
        // its current content.
        if (TextUtils.isEmpty(response)) {
            Utils.hideCustomProgressDialog();
            return;
        }
        switch (serviceCode) {
            case Const.ServiceCode.GET_NOTIFICATION_LIST:
                AppLog.Log("GET_NOTIFICATION_LIST", response);
                getNotificationResponse(response);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the notification list for the provider's country from the server
     */
    private void getNotification() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("type", "provider");
            jsonObject.accumulate("country", preferenceHelper.getProviderCountry());
            // The body has a fixed "provider" type plus the country from preferences, and the
            // reply comes back to onTaskCompleted with GET_NOTIFICATION_LIST as its code.
            new HttpRequester(this, "https://api.driverapp.example/get_notification_list", jsonObject,
                    Const.ServiceCode.GET_NOTIFICATION_LIST, this, "POST");
            Utils.showCustomProgressDialog(this, "", false, null);
        } catch (JSONException e) {
            AppLog.handleException("NOTIFICATION_ACTIVITY", e);
        }
    }

    /**
     * @param response server response
     * Parses the notification list response and refreshes the list
     */
    private void getNotificationResponse(String response) {
        // The parser appends into notificationList, the very list the adapter holds, so a notify
        // is enough to display the items; the adapter is notified only when the parser returns
        // true.
        boolean isEmpty = parseContent.parseNotificationList(response, notificationList);
        if (isEmpty) {
            notificationAdaptor.notifyDataSetChanged();
        }
        Utils.hideCustomProgressDialog();
    }

    private void initRcv() {
        notificationList = new ArrayList<>();
        rcvNotification = findViewById(R.id.rcvNotificationList);
        rcvNotification.setLayoutManager(new LinearLayoutManager(this));
        notificationAdaptor = new NotificationAdapter(this, notificationList);
        rcvNotification.setAdapter(notificationAdaptor);
    }
}
