package reader.emv.core;

import com.bbpos.bbdevice001.z_2;

class ReaderCallbackAdapter
	implements z_2.b_2
{
	private ReaderController reader;

	protected ReaderCallbackAdapter(ReaderController reader) {
		this.reader = reader;
	}
		
}
