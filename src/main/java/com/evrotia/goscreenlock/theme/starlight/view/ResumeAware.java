/*
 * Single onViewResume callback; PhoneCallPanel and SmsPanel refresh their count badges through it.
 */
package com.evrotia.goscreenlock.theme.starlight.view;

public interface ResumeAware {

    public void onViewResume();
}
