package com.draratro.dtv.notification;

import android.app.Notification;
import android.os.Bundle;

/**
 * This class represents extended information for Notifications.
 *
 * <pre>
 * Notification notification = new Notification.Builder(context)
 *                                            .setSmallIcon(R.drawable.ic_notification)
 *                                            .setLargeIcon((Bitmap) params[2])
 *                                            .setContentText(params[0])
 *                                            .setContentTitle((String) params[1])
 *                                            .extend(new SonyNotificationExtender()
 *                                                        .setCategory(SonyNotificationExtender.EXTENDER_CATEGORY_IMPORTANT_SERVICE_TERMINATION)
 *                                                        .setPopUpTime(SonyNotificationExtender.EXTENDER_POPUP_SHORT))
 *                                            .build();
 * mNotificationManager.notify(notificationId++, notification);
 * </pre>
 *
 * Notification.Builder is the supported API for setting various notification
 * object parameters such as Title, Text, Icons.
 * This extender is for setting Priority, Category, and Popup behavior.
 *
 */
public class SonyNotificationExtender implements Notification.Extender {

    /**
     * Key of the Sony extension bundle in the notification extras.
     */
    public static final String EXTRA_SONY_EXTENDER = "com.draratro.dtv.EXTENSIONS";

    /**
     * Priority for this notification.
     */
    public static final int EXTENDER_PRIORITY_LOW = 0;

    /**
     * Priority for this notification.
     */
    public static final int EXTENDER_PRIORITY_HIGH = 2;

    /**
     * Popup duration for this notification.
     */
    public static final int EXTENDER_POPUP_SHORT = 0;

    /**
     * Popup duration for this notification.
     */
    public static final int EXTENDER_POPUP_LONG = 1;

    /**
     * Use for general product information being presented as notification.
     */
    @Deprecated
    public static final String EXTENDER_CATEGORY_INTRODUCE = "category_introduce";

    /**
     * Use for general promotion advertisement being presented as notification.
     */
    @Deprecated
    public static final String EXTENDER_CATEGORY_PROMOTION = "category_promotion";

    /**
     * Use for other tips which are not categorized.
     */
    @Deprecated
    public static final String EXTENDER_CATEGORY_TIPS = "category_tips";

    /**
     * Use for important system message to introduce user how to use Google
     * TV.
     *
     * @deprecated
     */
    @Deprecated
    public static final String EXTENDER_CATEGORY_IMPORTANT = "category_important";

    /**
     * Use for important system message to introduce user how to use Google TV.
     */
    public static final String EXTENDER_CATEGORY_IMPORTANT_SYSTEM = "category_important_system";

    /**
     * Use for important service termination like EOL of data delivery.
     */
    public static final String EXTENDER_CATEGORY_IMPORTANT_SERVICE_TERMINATION = "category_important_service_termination";

    /**
     * Use for common operation that user often uses while viewing TV.
     */
    public static final String EXTENDER_CATEGORY_HOW_TO_USE = "category_how_to_use";

    /**
     * Use for presenting contents which bound to specific context like contents
     * in a screen or specific Input like HDMI.
     */
    public static final String EXTENDER_CATEGORY_CONTEXT_TIPS = "category_context_tips";

    /**
     * Use for supports use of specific contents or Sony products.
     */
    public static final String EXTENDER_CATEGORY_SUPPORTS = "category_supports";

    /**
     * Use for new feature introduction that user might wanted to know.
     */
    public static final String EXTENDER_CATEGORY_FEATURE_INTRODUCTION = "category_feature_introduction";

    /**
     * Use for new application introduction that user might wanted to know.
     */
    public static final String EXTENDER_CATEGORY_APPLICATION_APPEAL = "category_application_appeal";

    /**
     * Use for new content introduction that user might wanted to know.
     */
    public static final String EXTENDER_CATEGORY_CONTENT_APPEAL = "category_content_appeal";

    /**
     * Use for pushing campaign advertisement to promote some specific feature
     * use or application.
     */
    public static final String EXTENDER_CATEGORY_CAMPAIGN_APPEAL = "category_campaign_appeal";

    /**
     * Use for pushing notification about IOT Camera App.
     */
    public static final String EXTENDER_CATEGORY_IOT_CAMERA = "category_iot_camera";

    /**
     * These inner keys live only inside the bundle stored under EXTRA_SONY_EXTENDER. extend() and
     * the reading constructor must use the same names, or the values are silently lost.
     */
    private static final String EXTRA_PRIORITY = "sony_priority";

    private static final String EXTRA_CATEGORY = "sony_category";

    private static final String EXTRA_POPUP_TIME = "sony_popuptime";

    /**
     * Custom notification popup displaying duration.
     */
    private static final String EXTRA_POPUP_DURATION = "sony_popup_duration";

    /**
     * These are boxed so that null means "not set". extend() writes only the non-null fields, and
     * the reading constructor leaves a field null when its key is absent.
     */
    private Integer mPriority;
    private String mCategory;
    private Integer mPopUpTime;
    private Integer mPopUpDuration;



    /**
     * Constructs an SonyNotificationExtender object
     */
    public SonyNotificationExtender() {
    }

    /**
     * Retrieves Extensions that Notification has.
     *
     * @param notif
     *            A notification object.
     */
    public SonyNotificationExtender(Notification notif) {
        // A notification with null extras is read as having no Sony values. The notif argument
        // itself must not be null.
        Bundle b = null;
        if (notif.extras != null) {
            b = notif.extras.getBundle(EXTRA_SONY_EXTENDER);
        }

        // Without the Sony bundle, every getter returns null.
        if (b == null) {
            return;
        }

        // Using get() with instanceof instead of getInt() keeps an absent key apart from 0, which
        // is a real value here: EXTENDER_PRIORITY_LOW and EXTENDER_POPUP_SHORT are both 0. A value
        // of any other type is ignored.
        Object value = b.get(EXTRA_PRIORITY);
        if (value instanceof Integer) {
            mPriority = (Integer)value;
        }

        // This is null when the category key is absent.
        mCategory = b.getString(EXTRA_CATEGORY);

        value = b.get(EXTRA_POPUP_TIME);
        if (value instanceof Integer) {
            mPopUpTime = (Integer)value;
        }


        // This is read from its own key, so a custom duration and a short/long popup time can both
        // be present.
        value = b.get(EXTRA_POPUP_DURATION);
        if (value instanceof Integer) {
            mPopUpDuration = (Integer) value;
        }

    }

    /**
     * Set notification priority.
     *
     * @param priority
     *            Defines Notification priority.<br>
     *            Please select from {@link SonyNotificationExtender#EXTENDER_PRIORITY_LOW} and
     *            {@link SonyNotificationExtender#EXTENDER_PRIORITY_HIGH}
     * @return Extender object with given notification priority.
     */
    public SonyNotificationExtender setPriority(final int priority) {
        // The value is stored without a range check, so any int reaches the bundle, not only LOW
        // or HIGH.
        mPriority = priority;
        return this;
    }

    /**
     * Gets notification priority set on Notification.
     *
     * @return Current effective notification priority.
     */
    public Integer getPriority() {
        return mPriority;
    }

    /**
     * Set notification category.
     *
     * @param category
     *            Defines Notification category.<br>
     *            Please set from{@link #EXTENDER_CATEGORY_IMPORTANT_SYSTEM} or Others.<br>
     *
     * @return Extender object with given notification category.
     */
    public SonyNotificationExtender setCategory(final String category) {
        // A null category clears the field, so extend() then writes no category key.
        mCategory = category;
        return this;
    }

    /**
     * Gets notification category set on Notification.
     *
     * @return Current effective notification category.
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * Set notification popup displaying time.
     *
     * @param popupTime
     *            Defines Notification short/long popup time.<br>
     *            Please set from{@link #EXTENDER_POPUP_SHORT} or Others.<br>
     *
     * @return Extender object with given popupTime.
     */
    public SonyNotificationExtender setPopUpTime(final int popupTime) {
        // Any int is accepted; it is not checked against EXTENDER_POPUP_SHORT or
        // EXTENDER_POPUP_LONG.
        mPopUpTime = popupTime;
        return this;
    }

    /**
     * Gets notification popupTime set on Notification.
     *
     * @return Current effective popupTime.
     */
    public Integer getPopUpTime() {
        return mPopUpTime;
    }

    /**
     * Defines a custom Notification screen displaying duration time.
     *
     * @param duration
     *            Defines Notification screen displaying duration time.<br>
     * @return Extender object with given duration.
     */
    public SonyNotificationExtender setPopUpTimeCustom(final int duration) {
        // This is kept separately from mPopUpTime, and setting one leaves the other unchanged.
        mPopUpDuration = duration;
        return this;
    }

    /**
     * Gets notification screen displaying duration time set on Notification.
     *
     * @return Current effective duration.
     */
    public Integer getPopUpTimeCustom() {
        return mPopUpDuration;
    }

    @Override
    public Notification.Builder extend(final Notification.Builder builder) {
        // A fresh bundle is built on every call and holds only this extender's fields.
        Bundle b = new Bundle();

        if (mPriority != null) {
            b.putInt(EXTRA_PRIORITY, mPriority);
        }

        if (mCategory != null) {
            b.putString(EXTRA_CATEGORY, mCategory);
        }

        if (mPopUpTime != null) {
            b.putInt(EXTRA_POPUP_TIME, mPopUpTime);
        }

        if (mPopUpDuration != null) {
            b.putInt(EXTRA_POPUP_DURATION, mPopUpDuration);
        }

        // This replaces any Sony bundle already in the builder's extras. When two extenders are
        // applied, the last one wins entirely, and a field it leaves unset is dropped even if the
        // earlier one set it.
        builder.getExtras().putBundle(EXTRA_SONY_EXTENDER, b);
        return builder;
    }

}
