/*
 * Holds one ad's image, link and target countries; Serializable so a whole ad can go into an
 * Intent extra.
 */
package models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ad of LorveRa's ad server. It travels to InterstitialActivity as the "ad_object_intent" extra.
 */
public class AdObject implements Serializable {

    public String image;
    public String link;
    /**
     * The country codes the ad is meant for. An empty list means every country.
     */
    public ArrayList<String> countries;

    public AdObject(String image, String link, ArrayList<String> countries) {
        this.image = image;
        this.link = link;
        // The given list itself is kept, not a copy.
        this.countries = countries;
    }
}
