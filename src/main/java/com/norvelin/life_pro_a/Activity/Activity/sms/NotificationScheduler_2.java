package com.norvelin.life_pro_a.Activity.Activity.sms;

/**
 * Timer slot 2's alarm: the same calls as slot 1, told apart by the receiver class passed in.
 */
public class NotificationScheduler_2 extends NotificationScheduler {
}
