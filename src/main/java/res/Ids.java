package res;

import com.quanotra.basemodule.R;

/**
 * View ids of the base layout.
 */
public class Ids {
    public static final int content = R.id.content;
    public static final int topAds = R.id.topAds;
    public static final int bottomAds = R.id.bottomAds;
}
