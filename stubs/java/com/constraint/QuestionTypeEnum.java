// Stand-in for the speech-evaluation SDK's question type enum; the value is the request's coreType.
package com.constraint;

public enum QuestionTypeEnum {
    EN_WORD_SCORE("en.word.score"), EN_SENT_SCORE("en.sent.score"), EN_PRED_SCORE("en.pred.score"),
    CN_WORD_SCORE("cn.word.score"), CN_SENT_SCORE("cn.sent.score"), CN_PRED_SCORE("cn.pred.score");

    private final String value;

    QuestionTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
