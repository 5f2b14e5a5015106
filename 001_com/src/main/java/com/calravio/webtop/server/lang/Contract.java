package com.calravio.webtop.server.lang;

/**
 * Design-by-contract checks. Each check takes a message that is null while the condition holds;
 * a non-null message is a violation and is thrown. The checks can be switched off with the system
 * property webtop.contract.off=true, so callers may skip the work of building a message.
 */
public final class Contract {
  private static final boolean s_off = Boolean.getBoolean("webtop.contract.off");

  private Contract() {
  }

  public static boolean isOff() {
    return s_off;
  }

  /** Precondition. */
  public static void require(String violation) {
    fail("Precondition", violation);
  }

  /** Invariant or intermediate state. */
  public static void check(String violation) {
    fail("Check", violation);
  }

  /** Postcondition. */
  public static void ensure(String violation) {
    fail("Postcondition", violation);
  }

  /** Code that must never run; the message is always a violation. */
  public static void unreachable(String message) {
    fail("Unreachable code", message == null ? "" : message);
  }

  private static void fail(String kind, String violation) {
    if (violation != null && !s_off)
      throw new IllegalStateException(kind + " violated: " + violation);
  }
}
