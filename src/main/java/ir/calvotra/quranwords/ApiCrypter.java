package ir.calvotra.quranwords;

/**
 * The app's decoder of its hidden word data. No working decoder is written here: the text is
 * returned as it is stored, and the data shipped with this build stores plain text.
 */
public class ApiCrypter {
    public String GetNormalText(String text) {
        return text;
    }
}
