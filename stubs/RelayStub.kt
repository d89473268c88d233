// A plain stand-in for the relay network: serves the given rows; a claim adds a block and an activity.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/**
 * Serves each path's rows; /claim returns and zeroes a name's vesting, adding a block and activity
 * if nonzero.
 */
class RelayStub(port: Int, rows: Map<String, MutableList<String>>) {
    init {
        val server = HttpServer.create(InetSocketAddress(port), 0)
        server.createContext("/") { ex ->
            var body = rows[ex.requestURI.path].orEmpty().joinToString("\n")
            if (ex.requestURI.path == "/claim") {
                val name = ex.requestURI.query.substringAfter("name=")
                val vesting = rows["/vesting"]!!
                val i = vesting.indexOfFirst { it.startsWith("$name\t") }
                body = vesting[i].substringAfter('\t')
                vesting[i] = "$name\t0"
                val now = System.currentTimeMillis()
                if (body != "0") {
                    rows["/blocks"]!!.add(0, "${rows["/blocks"]!!.size + 1}\t1\t${rows["/validators"]!!.size}\t$now\tb$now")
                    rows["/activity"]!! += "$now\tClaimed $body AEG from $name"
                }
            }
            ex.sendResponseHeaders(if (body == "0") 400 else 200, 0)
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        server.start()
    }
}
