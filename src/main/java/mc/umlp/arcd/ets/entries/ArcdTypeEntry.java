/*
 * A symbol-table type entry that can start light, holding only its name, and be completed once
 * from the model loader; the setters serve code that builds a full entry directly.
 */
package mc.umlp.arcd.ets.entries;

import interfaces2.helper.EntryLoadingErrorException;
import interfaces2.helper.ModelLoader;
import interfaces2.helper.STEntry;

import java.util.Set;

/**
 * A type, or a type variable such as T. A light entry knows only its name until loadFullVersion
 * fills it in from the model loader.
 */
public class ArcdTypeEntry implements STEntry {

    /**
     * Serves both as getKind and as the kind key passed to the loader.
     */
    public static final String KIND = "ArcdType";

    private final String name;
    /**
     * True only for entries made by createLight, until a load succeeds.
     */
    private boolean light;
    private boolean generic;
    /**
     * Stays 0 unless set or loaded.
     */
    private int arrayDimension;
    private ArcdTypeReferenceEntry superClass;

    public ArcdTypeEntry(String name) {
        this.name = name;
    }

    public static ArcdTypeEntry createLight(String name) {
        ArcdTypeEntry entry = new ArcdTypeEntry(name);
        entry.light = true;
        return entry;
    }

    public void loadFullVersion(ModelLoader loader, Set<String> deserializers) throws EntryLoadingErrorException {
        // A full entry, or one already loaded, returns at once, so repeated calls load at most
        // once.
        if (!light) {
            return;
        }
        // If loadEntry throws, light stays true and a later call tries again.
        ArcdTypeEntry full = (ArcdTypeEntry) loader.loadEntry(name, KIND, deserializers);
        generic = full.generic;
        arrayDimension = full.arrayDimension;
        superClass = full.superClass;
        light = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getKind() {
        return KIND;
    }

    /** A type variable such as T. */
    public boolean isGeneric() {
        return generic;
    }

    public void setGeneric(boolean generic) {
        this.generic = generic;
    }

    public int getArrayDimension() {
        return arrayDimension;
    }

    public void setArrayDimension(int arrayDimension) {
        this.arrayDimension = arrayDimension;
    }

    /** The bound of a type variable. */
    public ArcdTypeReferenceEntry getSuperClass() {
        return superClass;
    }

    public void setSuperClass(ArcdTypeReferenceEntry superClass) {
        this.superClass = superClass;
    }
}
