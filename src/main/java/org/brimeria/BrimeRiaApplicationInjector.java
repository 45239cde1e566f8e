/*
 * Static injector that assigns the AppWorkerFactory to a BrimeRiaApplication's workerFactory
 * field.
 */
package org.brimeria;

import workers.AppWorkerFactory;

public abstract class BrimeRiaApplicationInjector {
    public static void injectMembers(BrimeRiaApplication instance,
                                     AppWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
