/*
 * Receives the JPush broadcasts, logs every intent's extras, and dispatches on the intent action.
 * A registration broadcast stores the push registration id as the device id in
 * MainApplication.mDbConfig. A received notification of type "1" is rebroadcast on an action
 * scoped to the app's own package. An opened notification has its EXTRA JSON and the nested
 * message JSON parsed, and the type then picks which detail activity to start. JSON failures are
 * caught and printed, so a malformed push opens nothing and never crashes the receiver.
 */
package com.taltevio.llt.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.taltevio.llt.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.activity.OrderDetaiForMeeting;
import com.taltevio.llt.activity.OrderDetailForPropertyRepair;
import com.taltevio.llt.activity.ServerConsultActivity;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.model.MailItem;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * A single tag for every log line, so all push traffic can be filtered together.
     */
    private static final String TAG = "JPush";

    // 推送消息类型，对应 json 中的 type 字段
    /**
     * 1->服务咨询
     */
    private static final int TYPE_SERVICE_CONSULTATION = 1;
    /**
     * 2->会议室提交
     */
    private static final int TYPE_MEETING__UNSUBSCRIBE = 2;
    /**
     * 3->活动通知
     */
    private static final int TYPE_ACTIVITY_NOTIFICATION = 3;
    /**
     * 4->物业保修
     */
    private static final int TYPE_PROPERTY_WARRANTY = 4;
    /**
     * 5->租金催缴
     */
    private static final int TYPE_RENT_REMINDINGN = 5;

	@Override
	public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before dispatch on every action, so the EXTRA JSON is parsed once for
        // logging even in branches that ignore it.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            // Overwrites the stored device id each time a registration broadcast arrives.
            MainApplication.mDbConfig.setDeviceId(regId);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            // EXTRA holds JSON with a "type" field and a "message" field, and that message is
            // itself a JSON string that has to be parsed a second time.
            String jsonString = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Here type is compared as text, whereas the opened branch reads it with getInt; a
                // missing type matches neither branch and nothing happens.
                String type = jsonObject.optString("type");
                // ==============================服务咨询===========================//
                if (type.equals("1")) {
                    String message = jsonObject.optString("message");
                    JSONObject jsonObjectMessage = new JSONObject(message);
                    // getString throws JSONException when a key is absent, and the catch below
                    // then skips the rebroadcast.
                    String service_content_id = jsonObjectMessage.getString("service_content_id");
                    String company_name = jsonObjectMessage.getString("company_name");
                    // 1707 travels as the "intent" extra of the rebroadcast, next to the id and
                    // company name.
                    sendCycleBroadcast(service_content_id, company_name, 1707, context);
                } else if (type.equals("2")) {
                    MailItem mailItem = new MailItem();
                    mailItem.mail_subject = jsonObject.getString("tittle");
                    mailItem.url = jsonObject.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // Unlike optString in the received branch, getInt throws when type is absent or
                // not numeric, so the click is ignored.
                int type = jsonObject.getInt("type");

                String message = jsonObject.optString("message");
                // The message is parsed before the switch, so a message that is missing or not
                // JSON throws here and no activity starts for any type.
                JSONObject jsonObjectMessage = new JSONObject(message);

                Intent intent1 = null;

                switch (type) {
                    case TYPE_SERVICE_CONSULTATION:
                        intent1 = new Intent(context, ServerConsultActivity.class);
                        String company_name = jsonObjectMessage.getString("company_name");
                        String service_content_id = jsonObjectMessage.getString("service_content_id");
                        intent1.putExtra("name", company_name);
                        intent1.putExtra("id", service_content_id);
                        break;
                    case TYPE_MEETING__UNSUBSCRIBE:
                        String order_id = jsonObjectMessage.getString("order_id");
                        intent1 = new Intent(context, OrderDetaiForMeeting.class);
                        intent1.putExtra("order_id", order_id);
                        intent1.putExtra("notification", true);
                        break;
                    case TYPE_ACTIVITY_NOTIFICATION:
                        MailItem mailItem = new MailItem();
                        // The user id is appended with no separator, so a url ending in "?uid="
                        // becomes "?uid=42" for user 42.
                        mailItem.url = jsonObjectMessage.getString("url") + MainApplication.mDbConfig.getUserId();
                        Bundle b = new Bundle();
                        mailItem.mail_subject = "活动通知";
                        // The activity and rent cases both hand IncubatorIllustrationActivity a
                        // MailItem under "rent_notification"; they differ only in subject and in
                        // whether the user id is appended.
                        b.putSerializable("rent_notification", mailItem);
                        intent1 = new Intent(context, IncubatorIllustrationActivity.class);
                        intent1.putExtras(b);
                        break;
                    case TYPE_PROPERTY_WARRANTY:
                        String id = jsonObjectMessage.getString("id");
                        intent1 = new Intent(context, OrderDetailForPropertyRepair.class);
                        intent1.putExtra("id", id);
                        break;
                    case TYPE_RENT_REMINDINGN:
                        MailItem mailItem2 = new MailItem();
                        // The url is used exactly as sent, with no user id appended, unlike the
                        // activity-notification case.
                        mailItem2.url = jsonObjectMessage.getString("url");
                        mailItem2.mail_subject = "租金催缴";
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("rent_notification", mailItem2);
                        intent1 = new Intent(context, IncubatorIllustrationActivity.class);
                        intent1.putExtras(bundle1);
                        break;
                }
                // 未知类型的通知不打开任何页面
                if (intent1 != null) {
                    // A receiver context is not an Activity, so startActivity needs
                    // FLAG_ACTIVITY_NEW_TASK or Android throws; EXCLUDE_FROM_RECENTS keeps the
                    // opened page out of the recent-apps list.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intent1);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so a missing flag is logged as
            // disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //发送一条广播
    private final void sendCycleBroadcast(String id, String name, int intentKey, Context context) {
        // The app's own package name is looked up, so NameNotFoundException is not expected and is
        // swallowed without logging.
        try {
            PackageManager ctxPM = context.getPackageManager();
            PackageInfo packageInfo = ctxPM.getPackageInfo(context.getPackageName(), 0);
            Intent intent = new Intent();
            // The action is the package name plus ".broadcast", so a listener must register for
            // "<packageName>.broadcast" to receive it.
            intent.setAction(packageInfo.packageName + ".broadcast");
            intent.putExtra("intent", intentKey);
            intent.putExtra("id", id);
            intent.putExtra("name", name);
            context.sendBroadcast(intent);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per bundle key, each beginning with a newline.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean; reading them with getString, as the final
            // branch does, would log null instead of their values.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA adds no line and only writes an info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each top-level JSON field becomes its own line labeled with the EXTRA
                        // key, so an EXTRA with type and message fields yields two lines.
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged, and the loop goes on printing the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
