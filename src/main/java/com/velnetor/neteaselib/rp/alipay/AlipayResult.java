/*
 * Splits the raw answer on ';' and keeps each part shaped as key={value}. It stores resultStatus,
 * memo and result, skips other keys, and leaves absent ones, or all three for null input, as null.
 */
package com.velnetor.neteaselib.rp.alipay;

/** Reads the Alipay client's answer "resultStatus={..};memo={..};result={..}". */
public class AlipayResult {
    private String resultStatus;
    private String memo;
    private String result;

    public AlipayResult(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int open = part.indexOf("={");
            if (open < 0 || !part.endsWith("}")) {
                continue;
            }
            // Strips "={" and the trailing '}': "memo={ok}" gives the key "memo" and the value
            // "ok".
            String value = part.substring(open + 2, part.length() - 1);
            String key = part.substring(0, open);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
