// Stand-in for the servers behind the user API and the crash-report upload, on this machine:
// GET /user answers the user JSON file it is given, read on each request; POST /reports keeps the
// report in memory and answers 201; any other path, or a missing file, answers an error status.
package server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class StubServer(port: Int, val userFile: File) {
    val reports = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            val (status, body) = when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
                "GET /user" -> if (userFile.isFile) 200 to userFile.readText() else 404 to "no user"
                "POST /reports" -> synchronized(reports) {
                    reports += exchange.requestBody.reader().readText()
                    201 to "kept"
                }
                else -> 404 to "unknown path"
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
