package com.evlador.music.utils.pay;

import java.util.Map;

/**
 * The result map of the Alipay SDK's payV2: resultStatus ("9000" paid, "8000" being confirmed,
 * anything else failed), and result (the signed JSON reply).
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
