/*
 * Maps each answer-permission constant to a string of identical text and converts between the two.
 */
package com.application.hunting.enums.calendar;

public enum WhoCanAnswer {

    EVERYBODY("EVERYBODY"),
    PERSON_AND_TEAMADMIN("PERSON_AND_TEAMADMIN"),
    PERSON("PERSON");


    public String canAnswer;

    WhoCanAnswer(String name) {
        this.canAnswer = name;
    }

    /**
     * Linear scan by exact, case-sensitive match; unknown or null text gives null.
     */
    public static WhoCanAnswer fromString(String text) {
        for (WhoCanAnswer b : WhoCanAnswer.values()) {
            if (b.canAnswer.equals(text)) {
                return b;
            }
        }
        return null;
    }

    public String asString(){
        return canAnswer;
    }


    }
