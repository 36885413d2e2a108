/*
 * Holds the reply of a DCC check as a Gson-mapped model, with amounts and currency as numbers and
 * rate data as strings. Getters return the fields as stored, except the rate expiry, which is
 * parsed into a Date on each call.
 */
package it.evroza.xpay.Models.WebApi.Responses.Varie;

import android.annotation.SuppressLint;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Utils.XPayLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class ApiVerificaDCCResponse extends ApiBaseResponse {

    @SerializedName("importoDCC")
    private long DCCamount;

    @SerializedName("divisaDCC")
    private int DCCcurrency;

    @SerializedName("importoDCCdecimali")
    private long DCCdecimalAmount;

    @SerializedName("markUpDec")
    private String decimalMarkUp;

    @SerializedName("tassoDiCambio")
    private String exchangeRate;

    @SerializedName("scadenzaTassoDiCambio")
    private String exchangeRateExpires;

    @SerializedName("markUp")
    private String markUp;

    @SerializedName("ticket")
    private String ticket;

    /**
     * Sets only the base fields; the DCC fields are filled by Gson from their annotated JSON keys.
     */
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
        // Returns null when the expiry key was absent or the text does not parse; the parse error
        // is logged, not thrown. A new formatter per call means no SimpleDateFormat instance is
        // shared. The expected text is fourteen digits: four for the year, then two each for
        // month, day, hour, minute and second, read in the device's default time zone.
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
