/*
 * Supplies the pages of a tabbed screen from an operator key (simCard) and a category key (type),
 * mapping each tab position to a new fragment and a string-resource title. The caller fixes the
 * page count at construction. getItem and getPageTitle must agree with that count and with each
 * other, position by position. Fragments are chosen by simCard and type, while titles are chosen
 * mostly by simCard alone, so the per-type fragment orders are kept consistent within each
 * operator. Positions or combinations with no mapping yield null from both methods.
 */
package adapter;

import afghan.emra.Afghan_internet_month;
import afghan.emra.Afghan_internet_night;
import afghan.emra.Afghan_internet_roz;
import afghan.emra.Afghan_internet_week;
import afghan.emra.Afghan_message_month;
import afghan.emra.Afghan_message_roz;
import afghan.emra.Afghan_message_week;
import afghan.emra.Afghan_mixed_bundles;
import afghan.emra.Afghan_voice_month;
import afghan.emra.Afghan_voice_night;
import afghan.emra.Afghan_voice_roz;
import afghan.emra.Afghan_voice_week;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import etisalat.emra.Etisalat_internet_month;
import etisalat.emra.Etisalat_internet_night;
import etisalat.emra.Etisalat_internet_ninety;
import etisalat.emra.Etisalat_internet_roz;
import etisalat.emra.Etisalat_internet_week;
import etisalat.emra.Etisalat_message_month;
import etisalat.emra.Etisalat_message_roz;
import etisalat.emra.Etisalat_message_week;
import etisalat.emra.Etisalat_mixed_bundles;
import etisalat.emra.Etisalat_voice_month;
import etisalat.emra.Etisalat_voice_night;
import etisalat.emra.Etisalat_voice_roz;
import etisalat.emra.Etisalat_voice_week;

import valdalin.newemras.R;
import valdalin.newemras.Roshan_international_month;
import valdalin.newemras.Roshan_international_roz;
import valdalin.newemras.Roshan_international_week;
import valdalin.newemras.Roshan_internet_month;
import valdalin.newemras.Roshan_internet_night;
import valdalin.newemras.Roshan_internet_roz;
import valdalin.newemras.Roshan_internet_week;
import valdalin.newemras.Roshan_message_month;
import valdalin.newemras.Roshan_message_roz;
import valdalin.newemras.Roshan_message_week;
import valdalin.newemras.Roshan_voice_month;
import valdalin.newemras.Roshan_voice_night;
import valdalin.newemras.Roshan_voice_roz;
import valdalin.newemras.Roshan_voice_week;

import mtn.emra.Mtn_call_messgae;
import mtn.emra.Mtn_internet_month;
import mtn.emra.Mtn_internet_night;
import mtn.emra.Mtn_internet_roz;
import mtn.emra.Mtn_internet_week;
import mtn.emra.Mtn_message_month;
import mtn.emra.Mtn_message_roz;
import mtn.emra.Mtn_message_week;
import mtn.emra.Mtn_voice_month;
import mtn.emra.Mtn_voice_roz;
import mtn.emra.Mtn_voice_week;

import salaam.emra.Salaam_internet_month;
import salaam.emra.Salaam_internet_night;
import salaam.emra.Salaam_internet_week;
import salaam.emra.Salaam_voice_roz;

/**
 * FragmentPagerAdapter keeps each created fragment in the FragmentManager and calls getItem only
 * for positions not yet instantiated. As a result, the fragment shown at a position is built once
 * and then reused.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both keys are compared with equals against literals such as "etisalat" and "internet".
     * Matching is exact and case-sensitive, so "Etisalat" matches no branch and every position
     * yields null.
     */
    private String simCard, type;
    private Context context;
    /**
     * The tab count reported to the pager is not derived from the keys. It must equal the number
     * of cases for the chosen simCard and type, for example 6 for etisalat/internet, 4 for
     * mtn_vc/voice or 1 for salaam_v/voice.
     */
    private int count;
    /**
     * simCard must be non-null because both lookups call equals on it. type must be non-null for
     * any simCard that getItem handles. The context is kept only to resolve title strings.
     */
    public TabsPagerAdapter(FragmentManager fm, int count, String type, String simCard, Context context){
        super(fm);
        this.count = count;
        this.type = type;
        this.simCard = simCard;
        this.context = context;
    }
    @Override
    public Fragment getItem(int position) {
        if(this.simCard.equals("etisalat")){
            if(this.type.equals("internet")) {
                switch (position) {
                    case 0:
                        return new Etisalat_internet_roz();
                    case 1:
                        return new Etisalat_internet_week();
                    case 2:
                        return new Etisalat_internet_month();
                    case 3:
                        // Etisalat_mixed_bundles sits at position 3 for internet, message and
                        // voice alike, which lines up with the mixed title getPageTitle gives
                        // etisalat position 3.
                        return new Etisalat_mixed_bundles();
                    case 4:
                        // Positions 4 and 5 exist only in this internet switch. Voice stops at 4
                        // and message at 3, so the etisalat count must be 6, 5 or 4 respectively.
                        return new Etisalat_internet_night();
                    case 5:
                        return new Etisalat_internet_ninety();
                }
            } else if(this.type.equals("message")) {
                switch (position) {
                    case 0:
                        return new Etisalat_message_roz();
                    case 1:
                        return new Etisalat_message_week();
                    case 2:
                        return new Etisalat_message_month();
                    case 3:
                        return new Etisalat_mixed_bundles();
                }
            } else if(this.type.equals("voice")) {
                switch (position) {
                    case 0:
                        return new Etisalat_voice_roz();
                    case 1:
                        return new Etisalat_voice_week();
                    case 2:
                        return new Etisalat_voice_month();
                    case 3:
                        return new Etisalat_mixed_bundles();
                    case 4:
                        return new Etisalat_voice_night();
                }
            }
        } else if(this.simCard.equals("mtn")){
            if(this.type.equals("internet")) {
                switch (position) {
                    case 0:
                        return new Mtn_internet_roz();
                    case 1:
                        return new Mtn_internet_week();
                    case 2:
                        return new Mtn_internet_month();
                    case 3:
                        return new Mtn_internet_night();
                }
            }
        } else if(this.simCard.equals("mtn_vc")){
            if(this.type.equals("message")) {
                switch (position) {
                    case 0:
                        return new Mtn_message_roz();
                    case 1:
                        return new Mtn_message_week();
                    case 2:
                        return new Mtn_message_month();
                    case 3:
                        // Mtn_call_messgae is the fourth tab of both mtn_vc categories, titled
                        // with R.string.voice_msg.
                        return new Mtn_call_messgae();
                }
            } else if(this.type.equals("voice")) {
                switch (position) {
                    case 0:
                        return new Mtn_voice_roz();
                    case 1:
                        return new Mtn_voice_week();
                    case 2:
                        return new Mtn_voice_month();
                    case 3:
                        return new Mtn_call_messgae();
                }
            }
        } else if(this.simCard.equals("roshan")){
            // roshan has four categories, and its titles come from the default branch of
            // getPageTitle (daily, weekly, monthly, nightly). International, with three cases,
            // uses only the first three titles.
            if(this.type.equals("internet")) {
                switch (position) {
                    case 0:
                        return new Roshan_internet_roz();
                    case 1:
                        return new Roshan_internet_week();
                    case 2:
                        return new Roshan_internet_month();
                    case 3:
                        return new Roshan_internet_night();
                }
            } else if(this.type.equals("message")) {
                switch (position) {
                    case 0:
                        return new Roshan_message_roz();
                    case 1:
                        return new Roshan_message_week();
                    case 2:
                        return new Roshan_message_month();
                }
            } else if(this.type.equals("voice")) {
                switch (position) {
                    case 0:
                        return new Roshan_voice_roz();
                    case 1:
                        return new Roshan_voice_week();
                    case 2:
                        return new Roshan_voice_month();
                    case 3:
                        return new Roshan_voice_night();
                }
            } else if(this.type.equals("international")) {
                switch (position) {
                    case 0:
                        return new Roshan_international_roz();
                    case 1:
                        return new Roshan_international_week();
                    case 2:
                        return new Roshan_international_month();
                }
            }
        } else if(this.simCard.equals("afghan")){
            // For afghan the night page precedes the mixed page at positions 3 and 4, the reverse
            // of etisalat. getPageTitle mirrors this by switching on type for afghan only.
            if(this.type.equals("internet")){
                switch (position){
                    case 0:
                        return new Afghan_internet_roz();
                    case 1:
                        return new Afghan_internet_week();
                    case 2:
                        return new Afghan_internet_month();
                    case 3:
                        return new Afghan_internet_night();
                    case 4:
                        return new Afghan_mixed_bundles();
                }
            } else if(this.type.equals("message")) {
                switch (position) {
                    case 0:
                        return new Afghan_message_roz();
                    case 1:
                        return new Afghan_message_week();
                    case 2:
                        return new Afghan_message_month();
                    case 3:
                        return new Afghan_mixed_bundles();
                }
            } else if(this.type.equals("voice")) {
                switch (position) {
                    case 0:
                        return new Afghan_voice_roz();
                    case 1:
                        return new Afghan_voice_week();
                    case 2:
                        return new Afghan_voice_month();
                    case 3:
                        return new Afghan_voice_night();
                    case 4:
                        return new Afghan_mixed_bundles();
                }
            }
        } else if(this.simCard.equals("salaam")){
            // salaam internet starts at a weekly page with no daily one, matching the title
            // sequence weekly, monthly, nightly given for salaam.
            if(this.type.equals("internet")) {
                switch (position) {
                    case 0:
                        return new Salaam_internet_week();
                    case 1:
                        return new Salaam_internet_month();
                    case 2:
                        return new Salaam_internet_night();
                }
            }
        } else if(this.simCard.equals("salaam_v")){
            if(this.type.equals("voice")) {
                switch (position) {
                    case 0:
                        // salaam_v has a single page. Its title comes from the default branch,
                        // giving R.string.daily at position 0.
                        return new Salaam_voice_roz();
                }
            }
        }
        // Reached for an unknown simCard, an unhandled type, or a position past the last case, for
        // example position 4 for roshan/internet.
        return null;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(this.simCard.equals("salaam")){
            switch (position){
                case 0:
                    return getTitle(R.string.weekly);
                case 1:
                    return getTitle(R.string.monthly);
                case 2:
                    return getTitle(R.string.nightly);
            }
        } else if(this.simCard.equals("mtn")){
            switch (position){
                case 0:
                    return getTitle(R.string.daily);
                case 1:
                    return getTitle(R.string.weekly);
                case 2:
                    return getTitle(R.string.monthly);
                case 3:
                    return getTitle(R.string.nightly);
            }
        } else if(this.simCard.equals("mtn_vc")){
            switch (position){
                case 0:
                    return getTitle(R.string.daily);
                case 1:
                    return getTitle(R.string.weekly);
                case 2:
                    return getTitle(R.string.monthly);
                case 3:
                    return getTitle(R.string.voice_msg);
            }
        } else if(this.simCard.equals("etisalat")){
            switch (position){
                case 0:
                    return getTitle(R.string.daily);
                case 1:
                    return getTitle(R.string.weekly);
                case 2:
                    return getTitle(R.string.monthly);
                case 3:
                    return getTitle(R.string.mixed);
                case 4:
                    return getTitle(R.string.nightly);
                case 5:
                    return getTitle(R.string.d90_days);
            }
        } else if(this.simCard.equals("afghan")){
            // afghan message has four pages ending in mixed. Internet and voice both put nightly
            // at 3 and mixed at 4, so one else branch covers them.
            if(this.type.equals("message")) {
                switch (position) {
                    case 0:
                        return getTitle(R.string.daily);
                    case 1:
                        return getTitle(R.string.weekly);
                    case 2:
                        return getTitle(R.string.monthly);
                    case 3:
                        return getTitle(R.string.mixed);
                }
            } else {
                switch (position){
                    case 0:
                        return getTitle(R.string.daily);
                    case 1:
                        return getTitle(R.string.weekly);
                    case 2:
                        return getTitle(R.string.monthly);
                    case 3:
                        return getTitle(R.string.nightly);
                    case 4:
                        return getTitle(R.string.mixed);
                }
            }
        } else {
            switch (position){
                case 0:
                    return getTitle(R.string.daily);
                case 1:
                    return getTitle(R.string.weekly);
                case 2:
                    return getTitle(R.string.monthly);
                case 3:
                    return getTitle(R.string.nightly);
            }
        }
        // Returned for a position outside the matched branch's cases.
        return null;
    }

    /**
     * Resolves a string resource id through the stored context, so titles follow the resources of
     * the current configuration, such as its locale.
     */
    private String getTitle(int i){
        return this.context.getResources().getString(i);
    }
}
