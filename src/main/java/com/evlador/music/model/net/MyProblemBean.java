/*
 * Holds one help question with its answer as two strings; both stay null until set, and no method
 * ties them together or checks them.
 */
package com.evlador.music.model.net;

/**
 * Question and answer of the help page (3.0/system/help).
 */
public class MyProblemBean {

    private String help_question;
    private String help_answer;

    public String getHelp_question() {
        return help_question;
    }

    public void setHelp_question(String help_question) {
        this.help_question = help_question;
    }

    public String getHelp_answer() {
        return help_answer;
    }

    public void setHelp_answer(String help_answer) {
        this.help_answer = help_answer;
    }
}
