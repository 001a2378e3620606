/*
 * Runs a payment screen: it reads a PayRequest from the launching intent, lists the configured
 * payment providers, and hands the chosen one to an external payment app through a custom-scheme
 * VIEW intent. Slow work runs on background threads whose runnables come back through the
 * OnUiThread helpers, which post to the UI thread. Outcomes end in handleResponse, which either
 * shows a blocking dialog or forwards the PayResponse to the host package's handler activity with
 * request code 1, and onActivityResult closes the screen only for that request code.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KwaiPayActivity extends Activity implements PayCallback {
    private View backButton;
    private ListView providerList;
    private View payButton;
    TextView nickView;
    TextView subjectView;
    TextView countInfoView;

    View loadingView;
    View emptyView;
    PayRequest payRequest;
    /**
     * Maps provider id to its row item; onCreate fills only ids 2 and 3, and loadProviders drops
     * any configured id not found here.
     */
    private Map providerMap;
    ProviderAdapter providerAdapter;

    /**
     * Responses delivered through PayCallback take the same path as local launch errors, straight
     * into handleResponse.
     */
    @Override
    public final void onPayResponse(PayResponse response) {
        handleResponse(response);
    }

    /**
     * Back-navigation path: reports error code 3 with the order and app ids to the handler
     * activity, and the screen closes when that activity returns a result for request code 1.
     */
    final void launchHandler() {
        PayResponse payResponse = new PayResponse(3, "",
            this.payRequest.getOrderId(), this.payRequest.getAppId());
        Bundle bundle = new Bundle();
        payResponse.toBundle(bundle);
        Intent intent = new Intent();
        intent.setClassName(this, getPackageName() + ".kwai.KwaiHandlerActivity");
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    final void showProgressAndPay(int providerId) {
        // The dialog travels with PayPrepareRunnable so the UI-thread helpers below can later
        // dismiss it.
        ProgressDialog dialog = ProgressDialog.show(this, "", "");
        new Thread(new PayPrepareRunnable(this, dialog, providerId)).start();
    }

    /**
     * These helpers let background runnables reach the UI: each wraps its arguments in a runnable
     * posted with runOnUiThread.
     */
    final void dismissProgressOnUiThread(ProgressDialog dialog) {
        runOnUiThread(new DismissProgressRunnable(this, dialog));
    }

    final void launchPayOnUiThread(ProgressDialog dialog, int providerId, String channel) {
        runOnUiThread(new PayResultRunnable(this, dialog, channel, providerId));
    }

    final void showMessageOnUiThread(String title, String message, int code) {
        runOnUiThread(new ShowMessageRunnable(this, code, title, message));
    }

    final void handleResponse(PayResponse payResponse) {
        // Code 6 forwards the response to the handler activity; each listed negative or positive
        // code shows a dialog that keeps the response for its confirm button; any other code does
        // nothing and leaves the screen open.
        switch (payResponse.getErrorCode()) {
            case -3:
                showDialog("", "\u8bf7\u5b89\u88c5\u6700\u65b0\u7248\u5feb\u624b", payResponse);
                return;
            case -2:
                showDialog("", "", payResponse);
                return;
            case -1:
                showDialog("", "", payResponse);
                return;
            case 1:
                showDialog("", "", payResponse);
                return;
            case 2:
                showDialog("", "", payResponse);
                return;
            case 3:
                showDialog("", "", payResponse);
                return;
            case 4:
                showDialog("", "", payResponse);
                return;
            case 5:
                showDialog("", "", payResponse);
                return;
            case 6:
                Bundle bundle = new Bundle();
                payResponse.toBundle(bundle);
                Intent intent = new Intent();
                intent.setClassName(this, getPackageName() + ".kwai.KwaiHandlerActivity");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                return;
            default:
                return;
        }
    }

    private void showDialog(String str, String str2, final PayResponse payResponse) {
        // Not cancelable, so closing is left to DialogConfirmClickListener, which receives this
        // response, and to DialogKeyListener.
        final AlertDialog show = new AlertDialog.Builder(this).setCancelable(false)
            .setOnKeyListener(new DialogKeyListener(this)).show();
        final Window window = show.getWindow();
        // The custom layout is set on the window after show(), replacing the default dialog
        // content, and its views are then found by resource name.
        window.setContentView(SdkUtils.getLayoutId(this, "alert_dialog_pay"));

        TextView textView = (TextView) SdkUtils.findViewByName(this, window, "tv_dialog_title");
        textView.setText(str);
        TextView textView2 = (TextView) SdkUtils.findViewByName(this, window, "tv_dialog_message");
        textView2.setText(str2);

        Button button = (Button) SdkUtils.findViewByName(this, window, "tv_dialog_ok");
        button.setText("");
        button.setOnClickListener(new DialogConfirmClickListener(this, show, payResponse));
    }

    @Override
    protected final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 1, the handler activity, finishes this screen; the result of the
        // payment app started with code 0 is not acted on here.
        if (i == 1) {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does not just finish; it sends a code 3 response to the handler activity first, and
        // the screen closes when that activity returns.
        launchHandler();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(SdkUtils.getLayoutId(this, "activity_kwai_pay"));
        KwaiAPIFactory.register(this);
        backButton = findViewByName("pay_back");
        backButton.setOnClickListener(new BackClickListener(this));
        loadingView = findViewByName("loading_view");
        emptyView = findViewByName("empty_view");
        countInfoView = (TextView) findViewByName("count_info");
        nickView = (TextView) findViewByName("nick");
        subjectView = (TextView) findViewByName("subject");
        providerList = (ListView) findViewByName("provider_list");
        providerAdapter = new ProviderAdapter(this, null);
        providerList.setAdapter(providerAdapter);
        providerList.setOnItemClickListener(new ProviderItemClickListener(this));
        payButton = findViewByName("pay");
        payButton.setOnClickListener(new PayButtonClickListener(this));
        payRequest = new PayRequest();
        payRequest.fromBundle(getIntent().getExtras());
        new Thread(new PayInfoLoadRunnable(this)).start();
        // providerMap has to exist before loadProviders runs, since loadProviders resolves the
        // configured ids through it.
        providerMap = new HashMap();
        providerMap.put(Integer.valueOf(2), new ProviderItem(2, "", getDrawableId("pay_icon_wechat")));
        providerMap.put(Integer.valueOf(3), new ProviderItem(3, "", getDrawableId("pay_icon_alipay")));
        loadProviders();
    }

    final int launchKwaiPay(String str, int i) {
        // Return codes go to handleResponse: -2 when KwaiAPIFactory reports the app missing, -3
        // when its API level is 1 or lower or no activity takes the intent, and 1 once the intent
        // is started.
        if (!KwaiAPIFactory.isKwaiAppInstalled()) {
            return -2;
        }
        if (KwaiAPIFactory.getAppApiLevel() <= 1) {
            return -3;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("kwai://thirdpartypayment"));
        PayParams payParams = new PayParams(str, this.payRequest.getOrderId(), i, this.payRequest.getAppId());
        Bundle bundle = new Bundle();
        payParams.toBundle(bundle);
        intent.putExtras(bundle);
        try {
            // Request code 0 keeps this result apart from the handler activity's code 1 in
            // onActivityResult.
            startActivityForResult(intent, 0);
            return 1;
        } catch (ActivityNotFoundException e) {
            SdkUtils.logError("KwaiPayActivity", "Kwai activity not found");
            return -3;
        }
    }

    private void loadProviders() {
        int i;
        int[] iArr;
        int i2 = 0;
        // Provider ids come from a comma-separated pay_providers preference, defaulting to 2 and 3
        // when it is unset or empty; a non-numeric entry makes Integer.parseInt throw
        // NumberFormatException, which is not caught here.
        String string = getSharedPreferences("kwai_open_sdk", 0).getString("pay_providers", null);
        if (TextUtils.isEmpty(string)) {
            iArr = new int[]{2, 3};
        } else {
            String[] split = string.split(",");
            int[] iArr2 = new int[split.length];
            for (int i3 = 0; i3 < split.length; i3++) {
                iArr2[i3] = Integer.parseInt(split[i3]);
            }
            iArr = iArr2;
        }
        List arrayList = new ArrayList();
        int length = iArr.length;
        while (i2 < length) {
            i = iArr[i2];
            ProviderItem providerItem = (ProviderItem) this.providerMap.get(Integer.valueOf(i));
            if (providerItem != null) {
                arrayList.add(providerItem);
            }
            i2++;
        }
        this.providerAdapter.setProviders(arrayList);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.providerList.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(-1, SdkUtils.getBarHeightPx(this, 46.0f));
        }
        // Height is one row per configured id, counting ids with no matching item; for the default
        // ids 2 and 3 it is twice SdkUtils.getBarHeightPx(this, 46f).
        layoutParams.height = SdkUtils.getBarHeightPx(this, 46.0f) * iArr.length;
        this.providerList.setLayoutParams(layoutParams);
        new Thread(new ProviderLoadRunnable(this)).start();
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable has this name.
     */
    final int getDrawableId(String str) {
        return getResources().getIdentifier(str, "drawable", getPackageName());
    }

    /**
     * Views are resolved by resource name within this package, so an unknown name yields id 0.
     */
    private View findViewByName(String str) {
        return findViewById(getResources().getIdentifier(str, "id", getPackageName()));
    }
}
