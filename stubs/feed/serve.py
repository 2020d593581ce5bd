#!/usr/bin/env python3
"""Stand-in for the notification feed server, which can't be had: serves this folder on 127.0.0.1.

    python3 serve.py [PORT] [--gzip]     (PORT 8000 by default; --gzip sends each file gzipped)

It also answers proxy requests (an absolute URI in the request line), so the app's address
http://notifications.example/Playing/notification_ksm.json reaches Playing/notification_ksm.json
here through the JVM's -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
"""
import gzip, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

ROOT = os.path.dirname(os.path.abspath(__file__))
GZIP = '--gzip' in sys.argv


class FeedHandler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = os.path.normpath('/' + urlsplit(self.path).path)  # http://host/path -> /path
        try:
            with open(os.path.join(ROOT, path.lstrip('/')), 'rb') as f:
                body = f.read()
        except OSError:
            return self.send_error(404)
        body = gzip.compress(body) if GZIP else body
        self.send_response(200)
        self.send_header('Content-Type', 'application/gzip' if GZIP else 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


port = int(next((a for a in sys.argv[1:] if a.isdigit()), 8000))
ThreadingHTTPServer(('127.0.0.1', port), FeedHandler).serve_forever()
