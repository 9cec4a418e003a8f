package res;

import com.quanotra.basemodule.R;

/**
 * The base layout, with the content container, and its variant without it.
 */
public class Layouts {
    public static final int main = R.layout.base_main;
    public static final int mainVariant = R.layout.base_main_variant;
}
