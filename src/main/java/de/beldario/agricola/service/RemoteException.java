/*
 * Unchecked exception that carries only an integer code, with no message or cause.
 */
package de.beldario.agricola.service;

public class RemoteException extends RuntimeException
{
  private final int code;

  public RemoteException(final int code)
  {
    this.code = code;
  }

  public int getCode()
  {
    return this.code;
  }
}
