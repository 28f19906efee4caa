// Stand-in for the language framework's error of loading an entry that the model loader lacks.
package interfaces2.helper;

public class EntryLoadingErrorException extends Exception {

    public EntryLoadingErrorException(String message) {
        super(message);
    }
}
