// Stand-in for the Baidu OCR SDK: the fields of an ID card, read from the labels printed on it.
package com.baidu.ocr.sdk.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IDCardResult {
    private static final String[][] LABELS = {{"姓名", "name"}, {"性别", "gender"}, {"民族", "ethnic"},
            {"出生", "birthday"}, {"住址", "address"}, {"公民身份号码", "idNumber"},
            {"签发机关", "issueAuthority"}, {"有效期限", "validity"}};
    private final Map<String, String> fields = new HashMap<>();

    /** Each value runs from its label to the next label, across lines too; spaces are dropped. */
    public IDCardResult(List<String> lines) {
        // Every whitespace character is dropped before labels are searched, so an address split
        // over two lines comes back joined with no spaces. The SDK instead fills each field from
        // the service's answer.
        String text = String.join("", lines).replaceAll("\\s", "");
        TreeMap<Integer, String[]> found = new TreeMap<>();
        for (String[] label : LABELS) {
            int at = text.indexOf(label[0]);
            if (at >= 0) {
                found.put(at, label);
            }
        }
        for (Map.Entry<Integer, String[]> label : found.entrySet()) {
            Integer next = found.higherKey(label.getKey());
            fields.put(label.getValue()[1], text.substring(label.getKey() + label.getValue()[0].length(),
                    next == null ? text.length() : next));
        }
        String validity = fields.remove("validity");
        if (validity != null) {
            String[] dates = validity.split("-", 2);
            fields.put("signDate", dates[0]);
            if (dates.length > 1) {
                fields.put("expiryDate", dates[1]);
            }
        }
    }

    private Word word(String field) {
        return fields.containsKey(field) ? new Word(fields.get(field)) : null;
    }

    public Word getName() {
        return word("name");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getBirthday() {
        return word("birthday");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getIssueAuthority() {
        return word("issueAuthority");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }
}
