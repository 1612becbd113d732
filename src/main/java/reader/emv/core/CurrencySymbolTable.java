/*
 * Builds a shared lookup from CurrencyCharacter constants to the byte arrays kept for them, once,
 * when the class is first initialised. The entries fall into four groups: the letters A to Z,
 * named currency symbols, separator characters, and two further symbols. Nothing in this class
 * adds or removes entries after the static block has run.
 */
package reader.emv.core;

import java.util.Hashtable;

import reader.emv.core.ReaderController.CurrencyCharacter;

abstract class CurrencySymbolTable {
	/**
	 * This is a raw Hashtable, so lookups return Object and callers must cast the result to
	 * byte[]. Its methods are synchronized, and looking up a constant that was never put returns
	 * null.
	 */
	protected static final Hashtable symbolBytes;
	
	static
	{
		// Each put stores its own new array. Writing into an array obtained from a lookup
		// therefore changes only that one entry, but every later reader of the table sees the
		// change.
		symbolBytes = new Hashtable();
		
		symbolBytes.put(CurrencyCharacter.A, new byte[] {});
		symbolBytes.put(CurrencyCharacter.B, new byte[] {});
		symbolBytes.put(CurrencyCharacter.C, new byte[] {});
		symbolBytes.put(CurrencyCharacter.D, new byte[] {});
		symbolBytes.put(CurrencyCharacter.E, new byte[] {});
		symbolBytes.put(CurrencyCharacter.F, new byte[] {});
		symbolBytes.put(CurrencyCharacter.G, new byte[] {});
		symbolBytes.put(CurrencyCharacter.H, new byte[] {});
		symbolBytes.put(CurrencyCharacter.I, new byte[] {});
		symbolBytes.put(CurrencyCharacter.J, new byte[] {});
		symbolBytes.put(CurrencyCharacter.K, new byte[] {});
		symbolBytes.put(CurrencyCharacter.L, new byte[] {});
		symbolBytes.put(CurrencyCharacter.M, new byte[] {});
		symbolBytes.put(CurrencyCharacter.N, new byte[] {});
		symbolBytes.put(CurrencyCharacter.O, new byte[] {});
		symbolBytes.put(CurrencyCharacter.P, new byte[] {});
		symbolBytes.put(CurrencyCharacter.Q, new byte[] {});
		symbolBytes.put(CurrencyCharacter.R, new byte[] {});
		symbolBytes.put(CurrencyCharacter.S, new byte[] {});
		symbolBytes.put(CurrencyCharacter.T, new byte[] {});
		symbolBytes.put(CurrencyCharacter.U, new byte[] {});
		symbolBytes.put(CurrencyCharacter.V, new byte[] {});
		symbolBytes.put(CurrencyCharacter.W, new byte[] {});
		symbolBytes.put(CurrencyCharacter.X, new byte[] {});
		symbolBytes.put(CurrencyCharacter.Y, new byte[] {});
		// A second put with the same key would replace the earlier value, because Hashtable.put
		// overwrites existing keys.
		symbolBytes.put(CurrencyCharacter.Z, new byte[] {});

		symbolBytes.put(CurrencyCharacter.RUPEE, new byte[] {});
		symbolBytes.put(CurrencyCharacter.YEN, new byte[] {});
		symbolBytes.put(CurrencyCharacter.POUND, new byte[] {});
		symbolBytes.put(CurrencyCharacter.EURO, new byte[] {});
		symbolBytes.put(CurrencyCharacter.WON, new byte[] {});
		symbolBytes.put(CurrencyCharacter.DIRHAM, new byte[] {});
		symbolBytes.put(CurrencyCharacter.RIYAL, new byte[] {});
		symbolBytes.put(CurrencyCharacter.RIYAL_2, new byte[] {});
		symbolBytes.put(CurrencyCharacter.DOLLAR, new byte[] {});

		symbolBytes.put(CurrencyCharacter.SPACE, new byte[] {});
		symbolBytes.put(CurrencyCharacter.SLASH_AND_DOT, new byte[] {});
		symbolBytes.put(CurrencyCharacter.DOT, new byte[] {});

		symbolBytes.put(CurrencyCharacter.YUAN, new byte[] {});
		symbolBytes.put(CurrencyCharacter.NEW_SHEKEL, new byte[] {});
	}
}
