/*
 * Runs the same page flow as the QP activity, but builds the XP request from upper-case extras and
 * uses the XP client.
 */
package it.evroza.xpay.webviews;

import android.content.Intent;
import android.webkit.WebViewClient;

import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeBaseRequest;
import it.evroza.xpay.Models.WebApi.Requests.FrontOffice.ApiFrontOfficeXPRequest;
import it.evroza.xpay.Models.WebViewClients.BaseWebViewClientXP;
import it.evroza.xpay.WebApi.Classes.FrontOffice;

/**
 * The payment page with the XP form and its client.
 */
public class ActivityFrontOfficeXP extends ActivityFrontOfficeQP {

    @Override
    protected ApiFrontOfficeBaseRequest createRequest(Intent intent) {
        // The extras use the XP names. AMOUNT defaults to 0 and any absent string is passed as
        // null.
        return new ApiFrontOfficeXPRequest(intent.getStringExtra("TERMINAL_ID"), intent.getStringExtra("TRANSACTION_ID"), intent.getStringExtra("CURRENCY"),
                intent.getLongExtra("AMOUNT", 0), intent.getStringExtra("ACTION_CODE"), intent.getStringExtra("LANGUAGE"),
                intent.getStringExtra("NOTIFICATION_URL"), intent.getStringExtra("VERSION_CODE"), intent.getStringExtra("EMAIL"),
                intent.getStringExtra("CO_PLATFORM"), intent.getStringExtra("ORDER_DESC"), intent.getStringExtra("MESSAGE_TYPE"),
                intent.getStringExtra("MAC"));
    }

    @Override
    protected WebViewClient createClient(FrontOffice frontOffice) {
        // Pairs the XP form with BaseWebViewClientXP, given the same FrontOffice and this
        // activity.
        return new BaseWebViewClientXP(frontOffice, this);
    }
}
