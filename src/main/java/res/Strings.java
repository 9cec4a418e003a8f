package res;

import com.quanotra.basemodule.R;

/**
 * String resources that the base module's classes use.
 */
public class Strings {
    public static final int shareIntro = R.string.share_intro;
    public static final int shareApp = R.string.share_app;
    public static final int shareMessage = R.string.share_message;
    public static final int shareLink = R.string.share_link;
    public static final int locationRationale = R.string.location_rationale;
}
