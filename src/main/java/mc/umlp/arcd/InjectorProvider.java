/*
 * Holds one Guice injector for the whole program, created when the class loads, which binds
 * IArcdEntryFactory to ArcdEntryFactory so that requests for the interface get that class.
 */
package mc.umlp.arcd;

import com.google.inject.Guice;
import com.google.inject.Injector;

import mc.umlp.arcd.ets.entries.ArcdEntryFactory;
import mc.umlp.arcd.ets.entries.IArcdEntryFactory;

public final class InjectorProvider {

    private static final Injector INJECTOR =
            Guice.createInjector(binder -> binder.bind(IArcdEntryFactory.class).to(ArcdEntryFactory.class));

    private InjectorProvider() {
    }

    public static Injector getInjector() {
        return INJECTOR;
    }
}
