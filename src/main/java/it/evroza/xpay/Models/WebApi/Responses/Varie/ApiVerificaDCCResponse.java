package it.evroza.xpay.Models.WebApi.Responses.Varie;

import android.annotation.SuppressLint;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Utils.XPayLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import n9.c_2;

public class ApiVerificaDCCResponse extends ApiBaseResponse {

    @c_2("importoDCC")
    private long DCCamount;

    @c_2("divisaDCC")
    private int DCCcurrency;

    @c_2("importoDCCdecimali")
    private long DCCdecimalAmount;

    @c_2("markUpDec")
    private String decimalMarkUp;

    @c_2("tassoDiCambio")
    private String exchangeRate;

    @c_2("scadenzaTassoDiCambio")
    private String exchangeRateExpires;

    @c_2("markUp")
    private String markUp;

    @c_2("ticket")
    private String ticket;

    public ApiVerificaDCCResponse(String error, String message, String operationId, String timeStamp) {
        super(error, message, operationId, timeStamp);
    }

    public long getDCCamount() {
        return DCCamount;
    }

    public int getDCCcurrency() {
        return DCCcurrency;
    }

    public long getDCCdecimalAmount() {
        return DCCdecimalAmount;
    }

    public String getDecimalMarkUp() {
        return decimalMarkUp;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    @SuppressLint("SimpleDateFormat")
    public Date getExchangeRateExpires() {
        Date myDate = null;
        if (exchangeRateExpires != null) {
            try {
                DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                myDate = sdf.parse(exchangeRateExpires);
            } catch (ParseException e) {
                XPayLogger.logError(e.getMessage());
            }
        }
        return myDate;
    }

    public String getMarkUp() {
        return markUp;
    }

    public String getTicket() {
        return ticket;
    }

}
