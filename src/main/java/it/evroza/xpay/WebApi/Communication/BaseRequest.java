/*
 * Volley request that posts a prebuilt JSON string and turns the reply into an instance of the
 * given response class with Gson. The body string is kept so getBody can encode it as UTF-8.
 * parseNetworkResponse decodes the reply, logs it and parses it, and turns decode or JSON failures
 * into a ParseError.
 */
package it.evroza.xpay.WebApi.Communication;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import it.evroza.xpay.Models.WebApi.Responses.ApiBaseResponse;
import it.evroza.xpay.Utils.XPayLogger;

import java.io.UnsupportedEncodingException;

public class BaseRequest<RESPONSE extends ApiBaseResponse> extends JsonRequest<RESPONSE> {

    private static final String TAG = "BaseRequest";

    /**
     * Target class handed to Gson; it is needed because the generic type is erased at run time.
     */
    private Class<RESPONSE> cls;
    private String mRequestBody;
    private Gson gson = new Gson();

    protected BaseRequest(int method,
                          String url,
                          String requestBody,
                          Response.Listener<RESPONSE> listener,
                          Response.ErrorListener errorListener,
                          Class<RESPONSE> cls) {
        super(method,
                url,
                requestBody,
                listener,
                errorListener);
        // Kept here as well as in the superclass so that getBody and getRequestBody can read it.
        this.mRequestBody = requestBody;
        this.cls = cls;
    }

    @Override
    public byte[] getBody() {
        // A null body yields null, which Volley treats as a request without a body.
        byte[] ret = null;
        try {
            if (mRequestBody != null) {
                ret = mRequestBody.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            XPayLogger.logError("Unsupported Encoding while trying to get the bytes of " + mRequestBody + " using utf-8" + "\nError: " + e.getMessage());
            return null;
        }
        return ret;
    }

    public String getRequestBody() {
        return mRequestBody;
    }

    @Override
    protected Response<RESPONSE> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // The charset comes from the reply's Content-Type header, and the bytes are decoded
            // before any JSON parsing.
            json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));

            StringBuilder headers = new StringBuilder();
            for (Object o : response.headers.entrySet()) {
                headers.append("\t").append(o);
            }

            XPayLogger.logInfo("Response of network with \n" +
                    "HTTP STATUS CODE: " + response.statusCode + "\n" +
                    "HEADERS: " + headers);

            // Gson maps the JSON into cls, and the cache entry built from the response headers
            // goes along with it. A syntax error lands in the catch below and reaches the error
            // listener as a ParseError.
            return Response.success(gson.fromJson(json, cls),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
