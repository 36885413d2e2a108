/*
 * Stand-in for the payment gateway's server, which is a payment service and is not rebuilt here:
 * a small HTTP server on 127.0.0.1 that answers POST /ecomm/api/<path> for each path of the SDK's
 * @URI annotations. The SDK reaches it through setDomain(getUrl()).
 *
 * Every answer is built from its request:
 * - esito "KO" with errore {codice "1", messaggio} when a field that the path needs is missing, and
 *   {codice "3"} when the request's mac does not match; else esito "OK";
 * - a fresh idOperazione, the request's timeStamp, and the fields that the path's answer carries;
 * - nonce paths: xpayNonce, or, when the request's importo is 10000 (100.00) or more, the html of a
 *   3-D Secure page whose link goes to https://sdk.xpay.it/result with esito, idOperazione,
 *   xpayNonce, timeStamp and mac;
 * - mac: the hex SHA-1 of "esito=..idOperazione=..[xpayNonce=..]timeStamp=.." and the secret key.
 * A request's mac is checked by the same rule over its own fields, in the order of MAC_KEYS.
 * Any other path answers 404, with a short text body as web servers send.
 */
package gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PaymentGatewayStub {
    private static final String NONCE = "nonce";
    private static final String PAYMENT = "payment";
    private static final String RESULT = "result";

    private static final List<String> CARD = Arrays.asList("importo", "divisa", "pan", "scadenza", "cvv");
    private static final List<String> CARD_CONTRACT = Arrays.asList("importo", "divisa", "pan", "scadenza", "cvv", "numeroContratto");
    private static final List<String> CONTRACT = Arrays.asList("importo", "divisa", "numeroContratto");
    private static final List<String> CONTRACT_NONCE = Arrays.asList("importo", "divisa", "numeroContratto", "xpayNonce");

    /** Path → {kind, fields the path needs besides apiKey, codiceTransazione, timeStamp and mac}. */
    private static final Map<String, Object[]> PATHS = new HashMap<>();
    /** The request fields that enter its mac, between codiceTransazione and timeStamp. */
    private static final List<String> MAC_KEYS = Arrays.asList("importo", "divisa", "numeroContratto", "xpayNonce");

    static {
        PATHS.put("/hostedPayments/creaNonce", new Object[]{NONCE, CARD});
        PATHS.put("/recurring/creaNoncePrimo3DS", new Object[]{NONCE, CARD});
        PATHS.put("/recurring/creaNonceVerificaCarta", new Object[]{NONCE, CARD});
        PATHS.put("/recurring/creaNonceRico3DS", new Object[]{NONCE, CONTRACT});
        PATHS.put("/recurring/primoPagamentoMOTO", new Object[]{PAYMENT, CARD_CONTRACT});
        PATHS.put("/recurring/primoPagamentoSSL", new Object[]{PAYMENT, CARD_CONTRACT});
        PATHS.put("/recurring/verificaCartaSSL", new Object[]{PAYMENT, CARD_CONTRACT});
        PATHS.put("/recurring/primoPagamento3DS", new Object[]{PAYMENT, CONTRACT_NONCE});
        PATHS.put("/recurring/verificaCarta3DS", new Object[]{PAYMENT, CONTRACT_NONCE});
        PATHS.put("/recurring/pagamentoRicorrente3DS", new Object[]{PAYMENT, CONTRACT_NONCE});
        PATHS.put("/recurring/pagamentoRicorrente", new Object[]{PAYMENT, CONTRACT});
        PATHS.put("/recurring/pagamentoRicorrenteMOTO", new Object[]{PAYMENT, CONTRACT});
        PATHS.put("/recurring/pagamentoNoShow", new Object[]{PAYMENT, CONTRACT});
        PATHS.put("/paga/googlePay", new Object[]{PAYMENT, Arrays.asList("importo", "divisa", "googlePay")});
        PATHS.put("/sdkmobile/paymentSdkResult", new Object[]{RESULT, Arrays.asList()});
    }

    private final String secretKey;
    private HttpServer server;

    public PaymentGatewayStub(String secretKey) {
        this.secretKey = secretKey;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The domain to give the SDK's setDomain. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object[] api = path.startsWith("/ecomm/api") ? PATHS.get(path.substring("/ecomm/api".length())) : null;
        byte[] body = "Not Found".getBytes(StandardCharsets.UTF_8);
        int status = 404;
        if (api != null && "POST".equals(exchange.getRequestMethod())) {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            body = answer((String) api[0], (List<String>) api[1], request).toString().getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String kind, List<String> needed, JsonObject request) {
        JsonObject answer = new JsonObject();
        String operationId = UUID.randomUUID().toString();
        String timeStamp = value(request, "timeStamp");
        String error = null;
        for (String field : concat(Arrays.asList("apiKey", "codiceTransazione", "timeStamp", "mac"), needed)) {
            if (value(request, field) == null) {
                error = "Parametro mancante: " + field;
                answer.add("errore", error("1", error));
                break;
            }
        }
        if (error == null && !requestMac(request).equals(value(request, "mac"))) {
            error = "Mac errato";
            answer.add("errore", error("3", error));
        }
        String nonce = null;
        if (error == null) {
            String date = new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date());
            if (NONCE.equals(kind)) {
                nonce = UUID.randomUUID().toString();
                if (Long.parseLong(value(request, "importo")) >= 10000) {
                    answer.addProperty("html", securePage(operationId, nonce, timeStamp));
                    nonce = null;
                } else {
                    answer.addProperty("xpayNonce", nonce);
                }
            } else {
                answer.addProperty("codiceAutorizzazione", operationId.substring(0, 6).toUpperCase());
                answer.addProperty("data", date.substring(0, 8));
                answer.addProperty("ora", date.substring(9));
                String pan = value(request, "pan");
                answer.addProperty("brand", pan == null ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : pan.startsWith("3") ? "AMEX" : "VISA");
                if (PAYMENT.equals(kind)) {
                    answer.addProperty("codiceConvenzione", value(request, "apiKey"));
                    answer.addProperty("nazione", "ITA");
                    answer.addProperty("regione", "EUROPE");
                    answer.addProperty("tipoProdotto", "CREDIT");
                    answer.addProperty("tipoTransazione", request.has("xpayNonce") ? "3D_FULL" : "NO_3DSECURE");
                    answer.addProperty("ppo", request.has("googlePay") ? "GOOGLEPAY" : null);
                } else {
                    answer.addProperty("alias", value(request, "apiKey"));
                    answer.addProperty("codiceTransazione", value(request, "codiceTransazione"));
                }
            }
        }
        String result = error == null ? "OK" : "KO";
        answer.addProperty("esito", result);
        answer.addProperty("idOperazione", operationId);
        answer.addProperty("timeStamp", timeStamp);
        answer.addProperty("mac", answerMac(result, operationId, nonce, timeStamp));
        return answer;
    }

    private String securePage(String operationId, String nonce, String timeStamp) {
        try {
            String link = "https://sdk.xpay.it/result?esito=OK&idOperazione=" + operationId + "&xpayNonce=" + nonce
                    + "&timeStamp=" + timeStamp + "&mac=" + URLEncoder.encode(answerMac("OK", operationId, nonce, timeStamp), "UTF-8");
            return "<html><body><p>3-D Secure</p><a id=\"result\" href=\"" + link + "\">OK</a></body></html>";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String answerMac(String result, String operationId, String nonce, String timeStamp) {
        return sha1("esito=" + result + "idOperazione=" + operationId + (nonce == null ? "" : "xpayNonce=" + nonce)
                + "timeStamp=" + timeStamp + secretKey);
    }

    private String requestMac(JsonObject request) {
        StringBuilder text = new StringBuilder();
        for (String field : concat(Arrays.asList("apiKey", "codiceTransazione"), MAC_KEYS)) {
            if (request.has(field))
                text.append(field).append('=').append(value(request, field));
        }
        return sha1(text + "timeStamp=" + value(request, "timeStamp") + secretKey);
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("codice", code);
        error.addProperty("messaggio", message);
        return error;
    }

    private static String value(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static List<String> concat(List<String> first, List<String> second) {
        List<String> all = new java.util.ArrayList<>(first);
        all.addAll(second);
        return all;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
