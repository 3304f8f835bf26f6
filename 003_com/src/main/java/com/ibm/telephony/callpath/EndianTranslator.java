package com.ibm.telephony.callpath;

class EndianTranslator
	{

  	// Swap bytes in 32 bit int

   	public int swap(int v)
	   {
	   	short h;
	   	int l;

      	boolean	vSign=false;
      	boolean	hSign=false;

			// Capture the signs of the input value

			if(v<0)
			  	{
				vSign=true;	// the input value is negative
				v &=0x7FFFFFFF;
			  	}

    		// Sign bits are cleared before shifting so that arithmetic shift and sign extension
    		// cannot smear them. They are restored at their swapped positions afterwards. Example:
    		// 0x12345678 becomes 0x78563412.
    		h = swap((short)(v>>16));

			// h is now the swapped upper 16 bits of the input value
	
			l = ((int)swap((short)(v&0xFFFF)))<<16;  
			
		// l is now the swapped lower 16 bits of the old value,
		//	shifted to the upper 16 bits

			if(h<0)
						{
				hSign=true; // h (the swapped upper 16 bits will be negative)
				h &= 0x7FFF;
			  	}

			v=(int)((long)l+(long)h);

			// v now contains the bitwise swap of input v

			if(vSign)
				v |=0x80; // restore the input's sign bit at its swapped position
	
			// h's top bit was cleared before the add so it could not borrow into the upper half;
			// it is put back here as bit 15.
			if(hSign)
				v = v| 0x8000; // mark h negative prior to addition

			return(v);

   }

   // Swap bytes in Short

 public short swap(short v)
	   {
	      boolean vSign=false;
         short h,l;

			if(v<0)
			  {
				vSign=true;	//	v is negative
				v &=0x7FFF;
			  }

			// Example: 0x1234 gives h = 0x12 and l = 0x3400, so the result is 0x3412. A negative
			// input, such as 0x8001, gives 0x0180.
			h=(short)(v>>8);
         l=(short)(((byte)(v&0xFF))<<8);

			if(vSign)
				l+=0x80;	//	v was negative, copy in the extracted sign to the top bit of the low byte

			v=(short)((int)l+(int)h);

			return (v);

   }

	}
