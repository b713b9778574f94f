/*
 * Pairs a notification message with its time string and supplies a comparator that sorts
 * notifications newest first.
 */
package com.belnotec.driver.models;

import java.util.Comparator;

public class Notification {

  String notificationMsg;
  String  notificationTime;


  public String getNotificationMsg() {
    return notificationMsg;
  }

  public String getNotificationTime() {
    return notificationTime;
  }

  public void setNotificationMsg(String notificationMsg) {
    this.notificationMsg = notificationMsg;
  }

  public void setNotificationTime(String notificationTime) {
    this.notificationTime = notificationTime;
  }

  /**
   * Compares the time strings character by character, not as dates, so "10:05" sorts before
   * "09:30", but "9:30" sorts before "10:05" because '9' is greater than '1'; a null time throws
   * NullPointerException.
   */
  public static Comparator<Notification> notificationDate = new Comparator<Notification>()
  {

    @Override
    public int compare(Notification notification, Notification notification1) {

      String notificationTime1 = notification.getNotificationTime();
      String notificationTime2 = notification1.getNotificationTime();

      //descending order
      return notificationTime2.compareTo(notificationTime1);

    }

  };

}
