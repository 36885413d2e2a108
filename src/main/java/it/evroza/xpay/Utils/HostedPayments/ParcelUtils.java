package it.evroza.xpay.Utils.HostedPayments;

/**
 * Which API started the 3-D Secure page, so that its result reaches that API's callback.
 */
public class ParcelUtils {
    public enum HPCaller {
        API_CREA_NONCE
    }

    public enum PrimiPagamentiCaller {
        API_CREA_NONCE_PRIMO_PAGAMENTO_3DS,
        API_CREA_NONCE_VERIFICA_CARTA
    }

    public enum RicorrenzeCaller {
        API_CREA_NONCE_PAGA_RICO_3DS
    }
}
