/*
 * Wraps the private member-zone SharedPreferences file and stores the member id as a long under
 * MEMBER_ID_KEY.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Member-zone preferences: the member card id from request 7000. */
public final class MemberZonePrefs {
    public static final String MEMBER_ID_KEY = "memberzone.member.id";
    /**
     * Other code, such as the save button of MemberzoneFragment, writes its own keys into this
     * same file.
     */
    public final SharedPreferences prefs;

    public MemberZonePrefs(Context context) {
        prefs = context.getSharedPreferences("com.torlanix.memberzone", Context.MODE_PRIVATE);
    }

    public void saveMemberId(long id) {
        // commit() writes to disk synchronously before returning.
        prefs.edit().putLong(MEMBER_ID_KEY, id).commit();
    }
}
