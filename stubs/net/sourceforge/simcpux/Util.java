// Stand-in for WeChat Pay's sample helper net.sourceforge.simcpux (not served): WeChat Pay can't be reached here, so no prepay answer comes and nothing is paid.
package net.sourceforge.simcpux;

public final class Util {
    private Util() {
    }

    /** Sends nothing; null, as for a failed request, so the caller reports the payment failed. */
    public static byte[] httpPost(String url, String entity) {
        return null;
    }
}
