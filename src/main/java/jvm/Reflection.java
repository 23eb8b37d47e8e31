package jvm;

/**
 * Entry point for reflection on lambdas; the factory must be present before a lambda's type is
 * read.
 */
public final class Reflection {
    public static final Reflection factory = new Reflection();
}
