/*
 * Implements PosListener around a ReaderController reference supplied at construction.
 */
package reader.emv.core;

import com.bbpos.bbdevice001.PosListener;

class ReaderCallbackAdapter
	implements PosListener
{
	private ReaderController reader;

	protected ReaderCallbackAdapter(ReaderController reader) {
		this.reader = reader;
	}
		
}
