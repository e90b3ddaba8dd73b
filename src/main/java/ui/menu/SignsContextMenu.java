/*
 * A preset context menu that lists the twelve zodiac signs in order from Aries to Pisces. Each row
 * has the sign's name string, a numbered drawable and an id resource that serves as its action
 * tag. The constructor adds every entry, so a new instance is ready for createMenu.
 */
package ui.menu;

import android.content.Context;

import com.valrolix.R;

public class SignsContextMenu extends IconContextMenu {

    public static final int MENU_ID = 1813;

    private static final String TAG = "{SignsContextMenu}";

    public SignsContextMenu(Context context) {
        super(context, MENU_ID);

        // Rows appear in call order, so position zero is Aries. A click reports the R.id value,
        // not the row position.
        addItem(R.string.horoscope_sign_aries, R.drawable.s1, R.id.context_menu_sign_aries);
        addItem(R.string.horoscope_sign_taurus, R.drawable.s2, R.id.context_menu_sign_taurus);
        addItem(R.string.horoscope_sign_gemini, R.drawable.s3, R.id.context_menu_sign_gemini);
        addItem(R.string.horoscope_sign_cancer, R.drawable.s4, R.id.context_menu_sign_cancer);
        addItem(R.string.horoscope_sign_leo, R.drawable.s5, R.id.context_menu_sign_leo);
        addItem(R.string.horoscope_sign_virgo, R.drawable.s6, R.id.context_menu_sign_virgo);
        addItem(R.string.horoscope_sign_libra, R.drawable.s7, R.id.context_menu_sign_libra);
        addItem(R.string.horoscope_sign_scorpio, R.drawable.s8, R.id.context_menu_sign_scorpio);
        addItem(R.string.horoscope_sign_sagittarius, R.drawable.s9, R.id.context_menu_sign_sagittarius);
        addItem(R.string.horoscope_sign_capricorn, R.drawable.s10, R.id.context_menu_sign_capricorn);
        addItem(R.string.horoscope_sign_aquarius, R.drawable.s11, R.id.context_menu_sign_aquarius);
        addItem(R.string.horoscope_sign_pisces, R.drawable.s12, R.id.context_menu_sign_pisces);
    }

}
