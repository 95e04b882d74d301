/*
 * Turns an incoming push-message intent into a single system notification, and always completes
 * the wakeful intent afterwards. Work happens only when the extras are non-empty, hold a "message"
 * key and the message type is a regular message. A launch intent is chosen by the parsed target
 * type and wrapped in a PendingIntent. The expanded style is a big picture when "image_url" loads,
 * or big text otherwise. Title and text come from the helpers below, which read styling extras and
 * pass them to formatStyledText. The notification is posted under a fixed id, then an event goes
 * to the default EventBus.
 */
package com.torlanix;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.data.model.NotifyMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.core.ActivityIntents;
import app.core.AnalyticsHelper;
import app.core.BoldSpan;
import app.core.ColorSpan;
import app.core.DisplayUtils;
import app.core.EventBus;
import app.core.ListItem;
import app.core.MainActivity;
import app.core.NavigationTarget;
import app.core.NotificationHelper;
import app.core.PlainText;
import app.core.SizeSpan;
import app.core.StyledText;
import app.core.TargetType;

public class GCMIntentService extends IntentService {

    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
        String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);

        if (!intent.getExtras().isEmpty()) {
            if (intent.getExtras().containsKey("message")) {
                if (!GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType) && !GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                        NotificationCompat.Builder builder = NotificationHelper.createBuilder(this);

                        Intent launchContent;
                        Bundle extras;
                        ActivityIntents activityIntents;

                        // Placeholder collapsed text; the style step below always overwrites it
                        // with styled text.
                        builder.setContentText(intent.getStringExtra("message"));
                        // This parse drives the PendingIntent flags below, while the next parse
                        // drives the launch intent; both read the same intent.
                        NotifyMessage message = AnalyticsHelper.parseMessage(intent);

                        // intent that opens the target screen through the welcome page
                        final NotifyMessage notifyMessage = AnalyticsHelper.parseMessage(intent);
                        // A missing target type opens MainActivity through the welcome page.
                        // NEW_TASK lets an activity start from a service context, and CLEAR_TASK
                        // drops the existing task so the welcome page starts fresh.
                        if (notifyMessage.TargetType == null) {
                            extras = new Bundle();
                            // The trace code and the "FromGcm" source tag go into every branch's
                            // extras.
                            extras.putString("com.torlanix.welcomepageactivity.frcode", notifyMessage.TraceFR);
                            extras.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                            activityIntents = new ActivityIntents();
                            activityIntents.intent = new Intent(this, WelcomePageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .putExtra(ActivityIntents.EXTRA_ACTIVITY_CLASS, MainActivity.class).putExtras(extras);
                            launchContent = activityIntents.intent;
                        } else if (notifyMessage.TargetType.equals(TargetType.SalePage.name())) {
                            extras = new Bundle();
                            int salePageId = DisplayUtils.parseId(notifyMessage.CustomField1);
                            extras.putInt("com.torlanix.product.extra.salePageId", salePageId);
                            extras.putInt("com.torlanix.product.extra.categoryId", -1);
                            extras.putSerializable("com.torlanix.product.extra.categoryType", NavigationTarget.Shop);
                            extras.putString("com.torlanix.welcomepageactivity.frcode", notifyMessage.TraceFR);
                            extras.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                            activityIntents = new ActivityIntents();
                            activityIntents.intent = new Intent(this, WelcomePageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .putExtra(ActivityIntents.EXTRA_ACTIVITY_CLASS, ListItem.class).putExtras(extras)
                                    .putExtra(ActivityIntents.EXTRA_SINGLE_TOP, true);
                            launchContent = activityIntents.intent;
                        } else if (notifyMessage.TargetType.equals(TargetType.MallHome.name()) || notifyMessage.TargetType.equals(TargetType.ShopHome.name())) {
                            extras = new Bundle();
                            extras.putString("com.torlanix.welcomepageactivity.frcode", notifyMessage.TraceFR);
                            extras.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                            activityIntents = new ActivityIntents();
                            activityIntents.intent = new Intent(this, WelcomePageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .putExtra(ActivityIntents.EXTRA_ACTIVITY_CLASS, MainActivity.class).putExtras(extras);
                            launchContent = activityIntents.intent;
                        } else {
                            extras = new Bundle();
                            // String.valueOf turns a null String into the text "null", so this
                            // extra is never null.
                            extras.putString("com.torlanix.gcm.message.text", String.valueOf(intent.getStringExtra("message")));
                            extras.putParcelable("com.torlanix.gcm.notify.message", notifyMessage);
                            extras.putString("com.torlanix.welcomepageactivity.frcode", notifyMessage.TraceFR);
                            extras.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                            activityIntents = new ActivityIntents();
                            activityIntents.intent = new Intent(this, WelcomePageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .putExtra(ActivityIntents.EXTRA_ACTIVITY_CLASS, MainActivity.class).putExtras(extras);
                            launchContent = activityIntents.intent;
                        }
                        // pending intent fired when the notification is tapped
                        final PendingIntent pendingCallback;
                        // Request code 0 and FLAG_UPDATE_CURRENT mean a matching pending intent
                        // from an earlier notification has its extras replaced by this one's.
                        if (message.TargetType == null) {
                            pendingCallback = PendingIntent.getActivity(this, 0, launchContent, PendingIntent.FLAG_UPDATE_CURRENT);
                        } else if (message.TargetType.equals(TargetType.SalePage.name())) {
                            pendingCallback = PendingIntent.getActivity(this, 0, launchContent, PendingIntent.FLAG_UPDATE_CURRENT);
                        } else if (message.TargetType.equals(TargetType.MallHome.name()) || message.TargetType.equals(TargetType.ShopHome.name())) {
                            pendingCallback = PendingIntent.getActivity(this, 0, launchContent, PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            // Only for unrecognised target types is the pending intent one-shot,
                            // so a second use of it does nothing.
                            pendingCallback = PendingIntent.getActivity(this, 0, launchContent, PendingIntent.FLAG_ONE_SHOT |
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        builder.setContentIntent(pendingCallback);

                        // True only when "image_url" is present and not the empty string.
                        boolean hasImage = intent.hasExtra("image_url") && !intent.getStringExtra("image_url").equals("") ? true : false;

                        // Set the style for expanded notification
                        if (hasImage) {
                            // loadImageSync blocks until the image loads or fails; that is
                            // acceptable here because onHandleIntent runs on the service's worker
                            // thread. A null result falls back to the big text style.
                            Bitmap image = ImageLoader.getInstance().loadImageSync(intent.getStringExtra("image_url"));

                            if (image != null) {
                                NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                                pictureStyle.bigPicture(image);
                                // With a picture, the collapsed text and the summary use
                                // buildContentText, which takes colour and bold but no size.
                                builder.setContentText(buildContentText(intent));
                                pictureStyle.setSummaryText(buildContentText(intent));
                                builder.setStyle(pictureStyle);
                            } else {
                                applyBigTextStyle(builder, intent);
                            }
                        } else {
                            applyBigTextStyle(builder, intent);
                        }

                        // Set the title and ticker
                        if (hasImage) {
                            // The image is loaded again here; title and ticker take the picture
                            // style when this second load returns a bitmap, else the text style.
                            if (ImageLoader.getInstance().loadImageSync(intent.getStringExtra("image_url")) != null) {
                                // Picture titles skip the "ts" size, matching the content text
                                // above.
                                builder.setContentTitle(buildTitleText(intent));
                                builder.setTicker(buildTitleText(intent));
                            } else {
                                builder.setContentTitle(buildExpandedTitle(intent));
                                builder.setTicker(buildExpandedTitle(intent));
                            }
                        } else {
                            builder.setContentTitle(buildExpandedTitle(intent));
                            builder.setTicker(buildExpandedTitle(intent));
                        }

                        Notification notification = builder.build();

                        // Get an instance of the Notification manager
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 1 means each new push replaces the previous notification
                        // rather than stacking.
                        notificationManager.notify(1, notification);

                        // A plain string event lets subscribers react to a received push.
                        EventBus.getDefault().post("onReceiveGcmMessage");
                    }
                }
            }
        }

        } finally {
        // Reached on every path, including ignored intents and failures, so each delivered intent
        // is completed.
        GCMReceiver.completeWakefulIntent(intent);
        }
    }

    /**
     * Collapsed and expanded text both come from buildExpandedText, so the "ms" size applies to
     * both.
     */
    private void applyBigTextStyle(NotificationCompat.Builder builder, Intent intent) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        builder.setContentText(buildExpandedText(intent));
        bigTextStyle.bigText(buildExpandedText(intent));
        builder.setStyle(bigTextStyle);
    }

    /**
     * Message body styling for the picture style: colour from "mc", bold from "mb", size never
     * applied. An empty extra counts as absent.
     */
    private CharSequence buildContentText(Intent intent) {
        String tagging = intent.hasExtra("mc") && !intent.getExtras().get("mc").equals("") ? (String) intent.getExtras().get("mc") : "";
        String fontSize = "";
        String fontBold = intent.hasExtra("mb") && !intent.getExtras().get("mb").equals("") ? (String) intent.getExtras().get("mb") : "";
        return formatStyledText(intent.getStringExtra("message"), tagging, fontSize, fontBold);
    }

    /**
     * Message body styling for the text style; it adds the size from "ms" to the colour and bold
     * extras.
     */
    private CharSequence buildExpandedText(Intent intent) {
        String tagging = intent.hasExtra("mc") && !intent.getExtras().get("mc").equals("") ? (String) intent.getExtras().get("mc") : "";
        String fontSize = intent.hasExtra("ms") && !intent.getExtras().get("ms").equals("") ? (String) intent.getExtras().get("ms") : "";
        String fontBold = intent.hasExtra("mb") && !intent.getExtras().get("mb").equals("") ? (String) intent.getExtras().get("mb") : "";
        return formatStyledText(intent.getStringExtra("message"), tagging, fontSize, fontBold);
    }

    /**
     * Title styling for the picture style: colour "tc" and bold "tb", with no size.
     */
    private CharSequence buildTitleText(Intent intent) {
        String tagging = intent.hasExtra("tc") && !intent.getExtras().get("tc").equals("") ? (String) intent.getExtras().get("tc") : "";
        String fontSize = "";
        String fontBold = intent.hasExtra("tb") && !intent.getExtras().get("tb").equals("") ? (String) intent.getExtras().get("tb") : "";
        return formatStyledText(getMessageTitle(intent), tagging, fontSize, fontBold);
    }

    /**
     * Title styling for the text style: colour "tc", size "ts" and bold "tb".
     */
    private CharSequence buildExpandedTitle(Intent intent) {
        String tagging = intent.hasExtra("tc") && !intent.getExtras().get("tc").equals("") ? (String) intent.getExtras().get("tc") : "";
        String fontSize = intent.hasExtra("ts") && !intent.getExtras().get("ts").equals("") ? (String) intent.getExtras().get("ts") : "";
        String fontBold = intent.hasExtra("tb") && !intent.getExtras().get("tb").equals("") ? (String) intent.getExtras().get("tb") : "";
        return formatStyledText(getMessageTitle(intent), tagging, fontSize, fontBold);
    }

    /**
     * Title text is extra "t" when present and non-empty.
     */
    private String getMessageTitle(Intent intent) {
        // falls back to the default title string resource
        return intent.hasExtra("t") && !intent.getExtras().get("t").equals("") ? intent.getStringExtra("t") : getString(R.string.gcm_default_title);
    }

    /**
     * Wraps the text in decorators in a fixed order (colour, then size, then bold) and builds the
     * result. An empty argument skips that layer. For example, "#FF0000", "16", "1" gives
     * BoldSpan(SizeSpan(ColorSpan(PlainText(text), red), 16)).
     */
    private static CharSequence formatStyledText(String text, String hexTagging, String fontSize, String bold) {
        StyledText formattor = new PlainText(text);

        if (!hexTagging.equals("")) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other value
            // leaves the text without color.
            try {
                int color = Color.parseColor(hexTagging);
                formattor = new ColorSpan(formattor, color);
            } catch (IllegalArgumentException e) {
                // not a color
            }
        }

        if (!fontSize.equals("")) {
            // The size must be a plain integer such as "16"; any other value leaves the size as is.
            try {
                // The parsed number goes to SizeSpan unchanged.
                int sizeDp = Integer.parseInt(fontSize);
                formattor = new SizeSpan(formattor, sizeDp);
            } catch (NumberFormatException e) {
                // not a size
            }
        }

        // Any non-empty value turns bold on, including "0" or "false".
        if (!bold.equals("")) {
            formattor = new BoldSpan(formattor);
        }

        return formattor.build();
    }
}
