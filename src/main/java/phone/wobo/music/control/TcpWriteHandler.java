/*
 * Runs on the TcpLooperThread and performs every socket write for a TcpClient, so frames from
 * send() go out one at a time in queue order. A frame whose byte after the length prefix is zero
 * closes the link instead of being written. A write failure also closes the link and reports
 * message 3. Both paths clear CurrentIp.connectedIp and stop this looper.
 */
package phone.wobo.music.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class TcpWriteHandler extends Handler
{
	final TcpLooperThread owner;

	TcpWriteHandler(TcpLooperThread owner)
	{
		this.owner = owner;
	}

	public void handleMessage(Message msg)
	{
		// Messages without a byte array, and any that arrive after the socket was closed or
		// nulled, are dropped.
		if (!(msg.obj instanceof byte[]))
			return;
		if ((this.owner.owner.socket == null) || (this.owner.owner.socket.isClosed()))
			return;

		byte[] data = (byte[])msg.obj;

		// a zero command byte after the length prefix closes the connection
		if (data[4] == 0)
        {
            try
            {
                this.owner.owner.socket.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
            catch (Throwable e1)
            {
                e1.printStackTrace();
            }

            // Nulling the socket makes later queued frames fail the check above. It also lets
            // TcpReadThread, whose blocked read now fails, skip message 3, so a local disconnect
            // is not reported as a lost link.
            this.owner.owner.socket = null;

            CurrentIp.connectedIp = null;

            if (owner.owner.writer != null)
            {
				TcpLooperThread oldWriter = owner.owner.writer;
                owner.owner.writer = null;
				oldWriter.quit();
            }
            return;
        }

        try
        {
            OutputStream outputStream = this.owner.owner.socket.getOutputStream();
            // write(byte[]) sends the whole array, prefix included, so the server receives exactly
            // the frame that TcpClient.send built.
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);  
            dataOutputStream.write(data);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            try
            {
            	CurrentIp.connectedIp = null;

                // Message 3 is posted only when this handler closed the socket itself; if the
                // socket was already closed or nulled elsewhere, nothing is posted from here.
                boolean isSocketClosed = false;
                if (this.owner.owner.socket != null)
                {
                	if (this.owner.owner.socket.isClosed())
                	{
                		isSocketClosed = true;
                	}
                	else
                	{
                        try
                        {
                            this.owner.owner.socket.close();
                        }
                        catch (IOException e1)
                        {
                            e1.printStackTrace();
                        }
                        catch (Throwable e1)
                        {
                            e1.printStackTrace();
                        }

                        this.owner.owner.socket = null;
                	}
                }
                else
                {
                	isSocketClosed = true;
                }

	             if (!isSocketClosed)
	             {
	                 Log.d("CommTcpClientSocket", "isSocketClosed ");
	                 Message lost = this.owner.owner.handler.obtainMessage();
	                 lost.what = 3;
	                 lost.sendToTarget();
	             }

                 // Detaching the writer makes TcpClient.send drop new frames. quit() ends this
                 // looper without running any further queued messages.
                 if (this.owner.owner.writer != null)
                 {
                	 TcpLooperThread oldWriter = this.owner.owner.writer;
				 	this.owner.owner.writer = null;
				 	oldWriter.quit();
                 }
            }
            catch (Throwable e1)
            {
                e1.printStackTrace();
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
	}
}
