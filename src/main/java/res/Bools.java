package res;

import com.quanotra.basemodule.R;

public class Bools {
    public static final int useDefaultHash = R.bool.use_default_hash;
}
