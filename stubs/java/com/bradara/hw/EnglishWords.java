// Part of the input-engine stand-in (see DWIMECore), written for this project: the English word list
// used for completions, most frequent first (no served English dictionary with frequencies was at
// hand, so this is a small list of common words).
package com.bradara.hw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

final class EnglishWords {

    private static final String WORDS =
            "the of and to a in is it you that he was for on are with as i his they be at one have this from or had by "
            + "not word but what some we can out other were all there when up use your how said an each she which do "
            + "their time if will way about many then them write would like so these her long make thing see him two "
            + "has look more day could go come did number sound no most people my over know water than call first who "
            + "may down side been now find any new work part take get place made live where after back little only "
            + "round man year came show every good me give our under name very through just form sentence great think "
            + "say help low line differ turn cause much mean before move right boy old too same tell does set three "
            + "want air well also play small end put home read hand port large spell add even land here must big high "
            + "such follow act why ask men change went light kind off need house picture try us again animal point "
            + "mother world near build self earth father head stand own page should country found answer school grow "
            + "study still learn plant cover food sun four between state keep eye never last let thought city tree "
            + "cross farm hard start might story saw far sea draw left late run don't while press close night real life "
            + "few north open seem together next white children begin got walk example ease paper group always music "
            + "those both mark often letter until mile river car feet care second book carry took science eat room "
            + "friend began idea fish mountain stop once base hear horse cut sure watch color face wood main enough "
            + "plain girl usual young ready above ever red list though feel talk bird soon body dog family direct pose "
            + "leave song measure door product black short numeral class wind question happen complete ship area half "
            + "rock order fire south problem piece told knew pass since top whole king space heard best hour better "
            + "true during hundred five remember step early hold west ground interest reach fast verb sing listen six "
            + "table travel less morning ten simple several vowel toward war lay against pattern slow center love "
            + "person money serve appear road map rain rule govern pull cold notice voice unit power town fine certain "
            + "fly fall lead cry dark machine note wait plan figure star box noun field rest correct able pound done "
            + "beauty drive stood contain front teach week final gave green oh quick develop ocean warm free minute "
            + "strong special mind behind clear tail produce fact street inch multiply nothing course stay wheel full "
            + "force blue object decide surface deep moon island foot system busy test record boat common gold "
            + "possible plane stead dry wonder laugh thousand ago ran check game shape equate hot miss brought heat "
            + "snow tire bring yes distant fill east paint language among hello hi thanks thank please sorry okay ok "
            + "love miss baby honey sweet dear today tomorrow tonight yesterday happy birthday morning evening chat "
            + "message phone call text send reply sure maybe really actually just wait later soon already nice cool "
            + "awesome great amazing beautiful cute funny crazy busy tired sleep dinner lunch breakfast coffee tea "
            + "movie weekend holiday party meet meeting work office job boss team friend friends girlfriend boyfriend "
            + "wife husband family home address email password account photo picture video music song game play";

    private static volatile List<String> list;

    private EnglishWords() {
    }

    static List<String> list() {
        List<String> l = list;
        if (l == null) {
            LinkedHashSet<String> set = new LinkedHashSet<>();
            for (String w : WORDS.split(" ")) {
                if (!w.isEmpty()) set.add(w);
            }
            l = Collections.unmodifiableList(new ArrayList<>(set));
            list = l;
        }
        return l;
    }
}
